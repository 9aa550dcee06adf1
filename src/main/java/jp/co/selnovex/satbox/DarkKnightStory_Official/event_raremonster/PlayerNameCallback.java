/*
 * Handles the 15-entry fetch started by RegistrationCallback or StartupRequestCallback. On success
 * it shows the server message and moves on to submitRank. On failure it shows an error and
 * dismisses the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.graphics.Color;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class PlayerNameCallback implements ScoreCallback {
	
	final EventRareMonsterActivity activity;
	
	PlayerNameCallback(EventRareMonsterActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onResult(boolean result) {
		// get(14) needs at least 15 results, and the fetch asks for exactly 15.
		if (result) {
			// サーバーメッセージ取得
			List list = activity.request.getResults();
    		
			// 15番目の名前欄がサーバーメッセージ
    		activity.serverMessage = ((ScoreEntry)list.get(14)).getName();
    		
    		// サーバーメッセージ表示
    		activity.eventText.setTextColor(Color.WHITE);
       		activity.eventText.setText(activity.serverMessage);
    		// The progress dialog is left open here, because RankListCallback dismisses it after
    		// the ranking is shown.
    		activity.submitRank();
			
		} else {
			// エラー(サーバーメッセージ取得失敗
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}
	
}
