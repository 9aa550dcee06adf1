/*
 * Last step of the score chain. It sums the mode-32 (emblem 4) results into teamScores[3],
 * dismisses the progress dialog and hands all four totals plus topValue to the view. On failure it
 * shows zeros instead, as the earlier steps do.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class ScoreSlot3Callback implements ScoreCallback {

	final EventBattleRoyaleActivity activity;

	ScoreSlot3Callback(final EventBattleRoyaleActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onResult(final boolean success) {

		if(success) {

			// エンブレム4のトータルスコアを取得.
			List entries = activity.battleRequest.getResults();
        	// An empty result leaves slot 3 at 0.
        	Iterator it = entries.iterator();
        	while (it.hasNext()) {
        		ScoreEntry entry = (ScoreEntry)it.next();
        		// The += narrows each long to int, as in the earlier slots.
        		activity.teamScores[3] += entry.getData1();
        	}

        	// プログレスバーを消す.
			if(activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

	        // playView is null after onDestroy, so a late result updates nothing.
	        if (activity.playView != null) {
	    		// topValue is cast to int. For example, sums of 500, 300, 0 and 120 with topValue
	    		// 45 reach the view as those five values.
	    		activity.playView.updateScores(activity.teamScores[0], activity.teamScores[1], activity.teamScores[2], activity.teamScores[3], (int)activity.topValue);	        			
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
