/*
 * Gate to the battle reception screen. Below level 3 it only shows TitleActivity's level warning;
 * from level 3 up it launches ReceptionActivity, clears the application's isLoaded, calls
 * loadItems, commits DarkKnightStory_title_check_mark as true and finishes the title.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;

final class ReceptionButtonListener implements View.OnClickListener {
    final TitleActivity titleActivity;

    ReceptionButtonListener(TitleActivity titleActivity) {
        this.titleActivity = titleActivity;
    }

    @Override
    public final void onClick(View view) {
        if (titleActivity.pendingCount <= 0) {
            // The lockout is armed before the level check, so a tap that only shows the warning
            // also blocks further taps for about 600 ms.
            titleActivity.pendingCount = 6;
            // Strictly less than: level 2 gets the warning, level 3 goes through.
            if(titleActivity.level < 3) {
                TitleActivity.showBattleLevelWarning(titleActivity);
            } else{
                Intent receptIntent = new Intent(
                        titleActivity, ReceptionActivity.class);
                receptIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                titleActivity.startActivity(receptIntent);
                titleActivity.app.isLoaded = false;
                TitleActivity.loadItems(titleActivity);
                SharedPreferences.Editor editor =
                        titleActivity.prefs.edit();
                editor.
                        putBoolean("DarkKnightStory_title_check_mark",
                                true);
                editor.commit();
                titleActivity.finish();
            }
        }
    }
}
