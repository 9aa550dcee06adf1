/*
 * Handles a score request result for GameRankDay. On success it submits again with argument 0 and
 * clears the first-ranking flags, both on the activity and in preferences. On failure it hides
 * progress and shows a failure toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class DayRankFlagCallback implements ScoreCallback {

	final GameRankDay activity;

	DayRankFlagCallback(GameRankDay gamerankday) {
		activity = gamerankday;
	}

	@Override
	public final void onResult(boolean flag) {
		if(flag) {
			activity.submitScore(0);
			GameRankDay.clearRankFirstFlg(activity);
			activity.dayRankFirstFlg = false;
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("RankFirstFlg", false);
			// rankNo 3 uses the bare key, and any other number is appended to it, so rankNo 1
			// clears "DayRankFirstFlg1".
			if(activity.rankNo == 3)
				editor.putBoolean("DayRankFirstFlg", false);
			else
				editor.putBoolean("DayRankFirstFlg" + String.valueOf(activity.rankNo), false);
			editor.commit();
		} else {
			GameRankDay.hideProgress(activity);
			Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
		}
	}
}
