/*
 * Click handler for the day ranking submit button. It checks in order for first play, an invalid
 * name, a pending rankFirstFlg, and whether dayKill reaches the stored score. Only after all of
 * these pass does it submit, clear the day's first-ranking flag and save the calendar stamp in
 * preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;

final class DaySubmitClickListener implements android.view.View.OnClickListener {

	final GameRankDay activity;

	DaySubmitClickListener(GameRankDay gamerankday) {
		activity = gamerankday;
	}

	@Override
	public final void onClick(View view) {
		Calendar calendar = Calendar.getInstance();
		// Concatenates YEAR, zero-based MONTH and DAY_OF_MONTH with no separators, and the result
		// is stored as DayCalendar after a submit.
		String s = "" + calendar.get(1) + calendar.get(2) + calendar.get(5);

		if(activity.firstPlay)
			GameRankDay.showNoNameDialog(activity);
		// names containing spaces, full-width spaces or line breaks are rejected
		else if(activity.charName.indexOf(" ") != -1 || activity.charName.indexOf("\u3000") != -1 || activity.charName.indexOf("\n") != -1)
			GameRankDay.showInvalidNameDialog(activity);
		else if(activity.rankFirstFlg) {
			// In the rankFirstFlg case it only shows progress and reloads the rank page, and
			// nothing is submitted here.
			activity.showProgress();
			GameRankDay.reloadRankPage(activity);
		} else
		if(activity.dayKill < activity.prefs.getLong("ScoreDayKill", 0L)) {
			// Reached when dayKill is below the saved ScoreDayKill, which reads as 0 if absent. An
			// equal count still goes on to submit.
			GameRankDay.showScoreNotUpdatedDialog(activity);
		} else {
			activity.showProgress();
			// Argument 0 is used while dayRankFirstFlg is set, and 1 otherwise.
			if(activity.dayRankFirstFlg)
				activity.submitScore(0);
			else
				activity.submitScore(1);
			GameRankDay.clearRankFirstFlg(activity);
			activity.dayRankFirstFlg = false;
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("DayCalendar", s);
			if(activity.rankNo == 3)
				editor.putBoolean("DayRankFirstFlg", false);
			else
				editor.putBoolean("DayRankFirstFlg" + String.valueOf(activity.rankNo), false);
			editor.commit();
		}
	}
}
