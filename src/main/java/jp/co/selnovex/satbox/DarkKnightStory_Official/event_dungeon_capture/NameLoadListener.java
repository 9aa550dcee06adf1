/*
 * First step of the chain started in onCreate: takes one name from the 8-entry result into
 * serverName, then starts the task numbered 62 with FirstRankLoadListener, which continues the
 * chain; on failure it shows the error and stops.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

/**ランキング取得成功コールバック**/
final class NameLoadListener implements ScoreCallback {

	@Override
	public final void onResult(boolean success) {
		if (success) {
			// データ
			List list = activity.serverRequest.getResults();
			// Index 7 is the eighth entry, which is why onCreate asks for 8; a shorter list would
			// throw here.
			activity.serverName = ((ScoreEntry) list.get(7)).getName();

			ScoreFetchTask tempRequest;
			tempRequest = new ScoreFetchTask(62);
			activity.serverRequest = tempRequest;
			tempRequest.setActivity(activity);
			tempRequest.setRankCount(1);
			tempRequest.setListener(new FirstRankLoadListener(activity));
			try
			{
				tempRequest.start();
			}
			catch (Exception e){}
		}
		else {
			// 接続エラー
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			activity.hideProgress();

			if(activity.playView != null) {
				activity.playView.showResults("■ サーバデータの取得に失敗しました。通信状態を確認してください ■", 0, 0, 0, 0, 0, 0);
			}
		}
	}
	final EventDungeonCaptureActivity activity;
	NameLoadListener(EventDungeonCaptureActivity activity) {
		this.activity = activity;
	}
}
