/*
 * First step of the score chain started in EventBattleRoyaleActivity.onCreate, which asks for a
 * single entry filtered by the player's character name. On success it keeps that entry's data1 as
 * topValue, or 0 when nothing comes back. It then starts the mode-29 fetch that ScoreSlot0Callback
 * handles. On failure the chain stops: a toast, the progress dialog is dismissed and the view
 * shows all zero scores.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

// キャラ名指定のスコア取得完了後のコールバック.
final class EntryLoadCallback implements ScoreCallback {

	final EventBattleRoyaleActivity activity;

	EntryLoadCallback(final EventBattleRoyaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final boolean success) {
		if(success) {
			// ランキング取得に成功.

			List entries = activity.battleRequest.getResults();
	        if (entries.size() == 0) {
	            activity.topValue = 0L;
	        }
	        else {
	            ScoreEntry top = (ScoreEntry)entries.get(0);
	            activity.topValue = top.getData1();
	        }

			// エンブレム1のスコア取得開始.
			activity.battleRequest = new ScoreFetchTask(29);
			activity.battleRequest.setActivity(activity);
	        activity.battleRequest.setRankCount(20);
	        activity.battleRequest.enableSort();
	        activity.battleRequest.setListener(new ScoreSlot0Callback(activity));
	        try {
	        	// Exceptions thrown by start() are caught and dropped, so results arrive only
	        	// through ScoreSlot0Callback.
	        	activity.battleRequest.start();
	        }
	        catch (Exception e) {
	        }
		}
		else {
			// 通信に失敗.

			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();

			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

			// 0スコア表示.
	        if (activity.playView != null) {
	    		activity.playView.updateScores(0, 0, 0, 0, 0);	        			
	        }
		}
	}
}
