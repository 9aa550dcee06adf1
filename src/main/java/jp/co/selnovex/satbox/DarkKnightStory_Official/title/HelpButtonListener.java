/*
 * Opens the help screen from the title once the tap lockout is clear, first committing Achieve2 as
 * true in the title's preferences; the title stays open, unlike the gacha and tutorial buttons.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;

final class HelpButtonListener implements View.OnClickListener {
    final TitleActivity titleActivity;

    HelpButtonListener(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (titleActivity.pendingCount <= 0) {
            titleActivity.pendingCount = 6;
            SharedPreferences.Editor prefsEditor = titleActivity.prefs.edit();
            // Set on every allowed tap; writing true again leaves the stored value unchanged.
            prefsEditor.putBoolean("Achieve2", true);
            prefsEditor.commit();
            Intent intent = new Intent(titleActivity, HelpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            titleActivity.startActivity(intent);
        }
    }
}
