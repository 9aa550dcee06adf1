/*
 * Handles the reply to a support-reward fetch. An empty result list shows the online-required
 * dialog, and a non-empty list passes its first entry to applySupportRewards. On failure, a toast
 * reports a server-access error.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class SupportFetchCallback implements ScoreCallback {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	SupportFetchCallback(InfoActivity infoActivity) {
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onResult(boolean result) {
		 if(result){
			 	List<ScoreEntry>results = activity.apiRequest.getResults();
			 	// A successful reply can still carry no entries, so an empty list is handled here
			 	// instead of failing at get(0).
			 	if(results.size() == 0){
			 		activity.showOnlineRequiredDialog();
				 	activity.dismissProgressDialog();
			 	}else{
			 		// The progress dialog is not dismissed on this path and is left for
			 		// applySupportRewards to handle.
			 		InfoActivity.applySupportRewards(activity, results.get(0));
			 	}
		 }else{
			 	activity.dismissProgressDialog();
			 	Toast.makeText(activity, "サーバーアクセスに失敗しました。", Toast.LENGTH_LONG).show();
		 }
	}
	
}
