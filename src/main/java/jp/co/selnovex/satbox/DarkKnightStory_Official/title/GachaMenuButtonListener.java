/*
 * Leaves the title for the gacha menu: once the tap lockout is clear, it stores GachaHelpFlg as
 * true and GachaInfoFlg as false, launches GachaMenuActivity, marks the application as not loaded,
 * calls TitleActivity.loadItems and finishes the title.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu.GachaMenuActivity;

final class GachaMenuButtonListener implements View.OnClickListener {
    final TitleActivity titleActivity;

    GachaMenuButtonListener(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (titleActivity.pendingCount <= 0) {
            titleActivity.pendingCount = 6;
            SharedPreferences.Editor printPrefs = titleActivity.prefs.edit();
            printPrefs.putBoolean("GachaHelpFlg", true);
            printPrefs.putBoolean("GachaInfoFlg", false);
            printPrefs.commit();
            Intent intent = new Intent(titleActivity, GachaMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            titleActivity.startActivity(intent);
            // isLoaded is cleared after startActivity has been requested and before loadItems
            // runs.
            titleActivity.app.isLoaded = false;
            TitleActivity.loadItems(titleActivity);
            titleActivity.finish();
        }
    }
}
