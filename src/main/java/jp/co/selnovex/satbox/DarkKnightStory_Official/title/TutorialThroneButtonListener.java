/*
 * Starts the throne tutorial from the title once the tap lockout is clear. It commits TutorialPlay
 * as true, launches Tutorial_ThroneActivity with ChangeState 1, clears the application's isLoaded,
 * calls loadItems and finishes the title.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;

final class TutorialThroneButtonListener implements View.OnClickListener {
    final TitleActivity titleActivity;

    TutorialThroneButtonListener(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (titleActivity.pendingCount <= 0) {
            titleActivity.pendingCount = 6;
            // The application context only names the target component; startActivity is still
            // called on the title activity.
            Intent intent = new Intent(
                    titleActivity.getApplicationContext(), Tutorial_ThroneActivity.class);
            SharedPreferences.Editor printPrefs = titleActivity.prefs.edit();
            printPrefs.putBoolean("TutorialPlay", true);
            printPrefs.commit();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ChangeState", 1);
            titleActivity.startActivity(intent);
            titleActivity.app.isLoaded = false;
            TitleActivity.loadItems(titleActivity);
            titleActivity.finish();
            return;
        }
    }
}
