/*
 * Handles the server reply to the version check. If the first result's data1 is above 184, the
 * update dialog is shown. Otherwise a toast says the app is already the latest version, and
 * rankFirstFlag is reloaded from preferences. A failed request shows a connection-error toast, and
 * every branch dismisses the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankVersionCallback implements ScoreCallback {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	RankVersionCallback(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onResult(boolean result) {
		
	//ランキングバージョンアップ処理

	if(result){
     	List<ScoreEntry>results = activity.apiRequest.getResults();
	 		
		 // Expects at least one entry in the results. For example, data1 185 leads to the update
		 // dialog, and 184 or less counts as current.
		 if(184L < results.get(0).getData1()){
			 InfoActivity.showUpdateDialog(activity);
			 activity.dismissProgressDialog();
	 	 }else{
			 Toast.makeText(activity, "このアプリは最新バージョンです。", Toast.LENGTH_LONG).show();
			 // The default is true, so a device with no stored "RankFirstFlg" is treated as a
			 // first ranking run.
			 activity.rankFirstFlag = activity.prefs.getBoolean("RankFirstFlg", true);
			 activity.dismissProgressDialog();
		 }
	 }else{
		 Toast.makeText(activity, "接続ミス", Toast.LENGTH_LONG).show();
		 activity.dismissProgressDialog();
	 }
		
	}
	
}
