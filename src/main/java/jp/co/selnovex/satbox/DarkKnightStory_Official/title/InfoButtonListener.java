/*
 * Opens the information screen from the title once the tap lockout is clear; no preferences change
 * and the title stays open.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;

final class InfoButtonListener implements View.OnClickListener {
    final TitleActivity titleActivity;

    InfoButtonListener(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (titleActivity.pendingCount <= 0) {
            // The lockout is armed before launching, so taps during the transition are dropped.
            titleActivity.pendingCount = 6;
            Intent infoIntent = new Intent(titleActivity, InfoActivity.class);
            infoIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            titleActivity.startActivity(infoIntent);
        }
    }
}
