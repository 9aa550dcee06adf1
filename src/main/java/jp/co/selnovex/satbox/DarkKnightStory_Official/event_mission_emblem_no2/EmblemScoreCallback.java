/*
 * Ends the start-up fetch chain. It shows the stored event message with four values from the first
 * entry, closes the spinner on success or failure, and raises an alert when the message equals one
 * fixed pre-start notice.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.app.AlertDialog;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class EmblemScoreCallback implements ScoreCallback {
		final EventMissionEmblemActivityNo2 activity;

		EmblemScoreCallback(EventMissionEmblemActivityNo2 activity){
			this.activity = activity;
		}

		@Override
		public final void onResult(boolean result) {
			if (result) {
				List results = activity.request.getResults();

				if (activity.playView != null) {
					// All four values come from entry 0, because EmblemFetchCallback requested a
					// rank count of 1.
					activity.playView.showResult(activity.eventMessage,
						((ScoreEntry)results.get(0)).getData1(),
						((ScoreEntry)results.get(0)).getData2(),
						((ScoreEntry)results.get(0)).getData3(),
						((ScoreEntry)results.get(0)).getData4());
				}


			} else {
				Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
				if (activity.playView != null) {
					activity.playView.showResult("■ サーバデータの取得に失敗しました。通信状態を確認してください ■",
							0, 0, 0, 0);
				}
			}

			// Runs after both branches, so the spinner from initialize always closes here.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

			//イベント開始前のメッセージの場合はダイアログでも知らせる
			if( activity.eventMessage.equals("■第2回ミッションイベントは04/11の午前9時より開始です！ぜひご参加ください■") ){
				AlertDialog.Builder dlg =
				new AlertDialog.Builder(activity.context)
				.setPositiveButton("OK", null)
				.setMessage("第2回ミッションイベントは\n04/11の午前9時より開始です！\nぜひご参加ください")
				.setTitle("イベント開催！");

				dlg .show();
			}

		}
	}
