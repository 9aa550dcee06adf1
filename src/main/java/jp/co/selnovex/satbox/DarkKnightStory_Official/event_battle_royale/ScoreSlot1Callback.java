/*
 * Third step of the score chain. It sums data1 over the mode-30 (emblem 2) top-20 results into
 * teamScores[1], then starts the mode-31 fetch that ScoreSlot2Callback handles. On failure the
 * chain stops: a toast, the progress dialog is dismissed and the view shows all zeros, whatever
 * sums were already made.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class ScoreSlot1Callback implements ScoreCallback {

	final EventBattleRoyaleActivity activity;

	ScoreSlot1Callback(final EventBattleRoyaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final boolean success) {

		if(success) {

			// エンブレム2のトータルスコアを取得.
			List entries = activity.battleRequest.getResults();
        	// An empty result leaves slot 1 at 0.
        	Iterator it = entries.iterator();
        	while (it.hasNext()) {
        		ScoreEntry entry = (ScoreEntry)it.next();
        		// The += narrows each long to int; for example, entries with 50 and 30 add 80 to
        		// slot 1.
        		activity.teamScores[1] += entry.getData1();
        	}

			// エンブレム3のスコア取得開始.
			activity.battleRequest = new ScoreFetchTask(31);
			activity.battleRequest.setActivity(activity);
	        activity.battleRequest.setRankCount(20);
	        activity.battleRequest.enableSort();
	        activity.battleRequest.setListener(new ScoreSlot2Callback(activity));
	        // Exceptions from start() are dropped, so the chain continues only through
	        // ScoreSlot2Callback.
	        try {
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
