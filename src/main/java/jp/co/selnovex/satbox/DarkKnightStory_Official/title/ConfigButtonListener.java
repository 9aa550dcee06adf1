/*
 * Opens the settings screen from the title's config button, only once the shared tap lockout
 * pendingCount has run down to zero; the title stays open underneath.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.view.View;

final class ConfigButtonListener implements View.OnClickListener {
    final TitleActivity titleActivity;

    ConfigButtonListener(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (titleActivity.pendingCount <= 0) {
            // Six ticks of the 100 ms countdown, so other title buttons ignore taps for roughly
            // 600 ms.
            titleActivity.pendingCount = 6;
            Intent intent = new Intent(titleActivity, ConfigActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            titleActivity.startActivity(intent);
        }
    }
}
