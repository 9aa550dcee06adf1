/*
 * Handles the second fetch of the chain, 16 entries. On success it takes the name of the 16th
 * entry as the rival and starts a sorted fetch of up to 200 entries, handled by RankListCallback.
 * A short list or a failed fetch shows a toast, hides the progress dialog and puts an error
 * message on the view, which ends the chain.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class OpponentCallback implements ScoreCallback {
	final EventBattleMatchActivity activity;
	
	OpponentCallback(EventBattleMatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean successful) {
				
		if (successful) {
			//相手の名前をデータ取得
			List<ScoreEntry> results = activity.request.getResults();
			// Index 15 is the last of the 16 entries requested. A shorter list ends the matching.
			if (results.size() <= 15) {
				Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
				activity.dismissProgress();
				if (activity.view != null) {
					activity.view.showResult("■サーバデータの取得に失敗しました。通信状態を確認してください■", 0, 0, 0, 0, -1);
				}
				return;
			}
			ScoreEntry entry = results.get(15);
			// This name is the text that RankListCallback and RankResultCallback later pass to the
			// view.
			activity.rivalName = entry.getName();
			activity.request = new ScoreFetchTask(95);
    		activity.request.setActivity(activity);
    		activity.request.setRankCount(200);
    		activity.request.enableSort();
    		activity.request.setListener(new RankListCallback(activity));
    		activity.request.start();


		} else {
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			activity.dismissProgress();
			if (activity.view != null) {
				activity.view.showResult("■サーバデータの取得に失敗しました。通信状態を確認してください■", 0, 0, 0, 0, -1);
			}
		}

	}
}
