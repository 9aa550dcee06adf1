/*
 * Second step of the score chain. It sums data1 over the mode-29 (emblem 1) top-20 results into
 * teamScores[0], then starts the mode-30 fetch that ScoreSlot1Callback handles. On failure the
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

final class ScoreSlot0Callback implements ScoreCallback {

	final EventBattleRoyaleActivity activity;

	ScoreSlot0Callback(final EventBattleRoyaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final boolean success) {
		if(success) {

			// エンブレム1のトータルスコアを取得.
			List entries = activity.battleRequest.getResults();
        	// An empty result leaves slot 0 at 0.
        	Iterator it = entries.iterator();
        	while (it.hasNext()) {
        		ScoreEntry entry = (ScoreEntry)it.next();
        		// The += narrows each long to int; for example, entries with 120 and 80 add 200 to
        		// slot 0.
        		activity.teamScores[0] += entry.getData1();
        	}

			// エンブレム2のスコア取得開始.
			activity.battleRequest = new ScoreFetchTask(30);
			activity.battleRequest.setActivity(activity);
	        activity.battleRequest.setRankCount(20);
	        activity.battleRequest.enableSort();
	        activity.battleRequest.setListener(new ScoreSlot1Callback(activity));
	        // Exceptions from start() are dropped, so the chain continues only through
	        // ScoreSlot1Callback.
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
