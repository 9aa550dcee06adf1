/*
 * Handles the score entry result for GameRankBattleWin, hiding progress in both cases. On success
 * it starts a fresh GameRankBattleWin, finishes the current instance and shows a completion toast.
 * On failure it shows a failure toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class ScoreEntryResultCallback implements ScoreCallback {

	final GameRankBattleWin activity;

	ScoreEntryResultCallback(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final void onResult(boolean flag) {
		// Assigned in both branches, so the final show() never gets null.
		Object toast = null;

		if(flag) {
			GameRankBattleWin.hideProgressDialog(activity);
			toast = Toast.makeText(activity, R.string.score_entry_complete, Toast.LENGTH_LONG);
			Intent intent = new Intent(activity, jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankBattleWin.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			GameRankBattleWin.hideProgressDialog(activity);
			toast = Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG);
		}
		((Toast) (toast)).show();
	}
}
