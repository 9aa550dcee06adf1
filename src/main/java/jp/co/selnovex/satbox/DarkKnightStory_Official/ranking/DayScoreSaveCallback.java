/*
 * Handles the result of submitting the day score. On success it saves dayKill as the stored score,
 * hides progress, starts a fresh GameRankDay and finishes the current one. On failure it only
 * hides progress. A completion or failure toast is shown in both cases.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class DayScoreSaveCallback implements ScoreCallback {

	final GameRankDay activity;

	DayScoreSaveCallback(GameRankDay gamerankday) {
		activity = gamerankday;
	}

	@Override
	public final void onResult(boolean flag) {
		// Assigned in both branches, so it is never null when show() runs at the end.
		Object toast = null;

		if(flag) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			// DaySubmitClickListener later compares new dayKill values against this stored value
			// and rejects lower ones.
			editor.putLong("ScoreDayKill", activity.dayKill);
			editor.commit();
			GameRankDay.hideProgress(activity);
			toast = Toast.makeText(activity, R.string.score_entry_complete, Toast.LENGTH_LONG);
			Intent intent = new Intent(activity, jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankDay.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			GameRankDay.hideProgress(activity);
			toast = Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG);
		}
		((Toast) (toast)).show();
	}
}
