/*
 * Handles the first server fetch started in initialize. On success it keeps the event message and
 * starts a second fetch whose result goes to EmblemScoreCallback. On failure it shows a toast,
 * closes the spinner and shows an error message on the play view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class EmblemFetchCallback implements ScoreCallback {
		final EventMissionEmblemActivityNo2 activity;


		EmblemFetchCallback(EventMissionEmblemActivityNo2 activity){
			this.activity = activity;
		}

		@Override
		public final void onResult(boolean result) {
			if (result) {
				List results = activity.request.getResults();

				// Entry index 1 supplies the event message, which is why the first fetch asks for
				// a rank count of 2.
				activity.eventMessage = ((ScoreEntry)results.get(1)).getName(); //イベントメッセージを取得

				// The field must be replaced, because EmblemScoreCallback reads its results from
				// activity.request.
				activity.request = new ScoreFetchTask(47);
				activity.request.setActivity(activity);
				activity.request.setRankCount(1);
				activity.request.setListener(new EmblemScoreCallback(activity));
				try{
					activity.request.start();
				}catch(Exception e){;}

			} else {
				Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}

				//プレイヤにすぐに失敗したことをすぐに伝える
				if (activity.playView != null) {
					activity.playView.showResult("■サーバデータの取得に失敗しました。通信状態を確認してください■",
							0, 0, 0, 0);
				}
			}
		}
	}
