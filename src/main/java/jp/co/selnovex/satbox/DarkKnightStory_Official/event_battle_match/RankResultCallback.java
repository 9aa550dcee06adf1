/*
 * Handles the last fetch of the chain. On success it passes the rival name, the four data values
 * of the first entry and myRank to the view; on failure it shows a toast and an error message.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankResultCallback implements ScoreCallback {
		
		final EventBattleMatchActivity activity;

		RankResultCallback(EventBattleMatchActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onResult(boolean successful) {
			if (successful) {
				List<ScoreEntry> results = activity.request.getResults();
				if (activity.view != null) {
					activity.view.showResult(activity.rivalName,
											results.get(0).getData1().longValue(),
											results.get(0).getData2().longValue(),
											results.get(0).getData3().longValue(),
											results.get(0).getData4().longValue(),
											activity.myRank);
				}
				
			} else {
				Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
				if (activity.view != null) {
					activity.view.showResult("■サーバデータの取得に失敗しました。通信状態を確認してください ■", 0, 0, 0, 0, -1);
				}
				
			}
			
			// Placed after both branches, so the spinner is hidden on success and on failure.
			activity.dismissProgress();
		}
	}
