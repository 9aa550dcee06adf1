/*
 * Decides from the status check whether rankings may be shown: status 25 or 26 goes on to
 * requestRankData, anything else closes the progress dialog and shows a wait message.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.app.AlertDialog;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

/**イベント期間外、メッセージを表示し終了**/
final class StatusCheckListener implements ScoreCallback
{
	StatusCheckListener(EventDungeonCaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success)
	{
		if (success)
		{
			// ステータスデータ
			List statusList = activity.statusRequest.getResults();

			// The status is the third data value of the first entry, read from statusRequest
			// rather than serverRequest.
			int status = (int)((ScoreEntry) statusList.get(0)).getData3().longValue();

			switch (status)
			{
				// For these two values the progress dialog stays up; RankDialogListener hides it
				// once the ranking arrives.
				case 25:
				case 26:
					//ランキング取得へ
					activity.requestRankData();
					break;
				default:
					activity.hideProgress();
					new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage("第2回デスタワーイベント開始までお待ち下さい。").setTitle("Info").show();
			}
		}
		else
		{
			Toast.makeText(activity, "接続エラー", Toast.LENGTH_LONG).show();
			activity.hideProgress();
		}
	}

	final EventDungeonCaptureActivity activity;
}
