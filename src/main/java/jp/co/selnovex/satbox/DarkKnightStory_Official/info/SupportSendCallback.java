/*
 * Handles the lookup of the player named for support. An empty result list shows the unknown-name
 * dialog for that name. Otherwise the first entry goes to sendSupportRequest with the name and the
 * day. A failed request shows a toast, and both error paths dismiss the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class SupportSendCallback implements ScoreCallback {
	
	final InfoActivity activity;
	private final String name;
	private final Long day;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	SupportSendCallback(InfoActivity infoActivity, String name_, Long day_){
		activity = infoActivity;
		name = name_;
		day = day_;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onResult(boolean result) {
		if(result){
		 	List<ScoreEntry>results = activity.apiRequest.getResults();
		 	// A successful reply with no entries means no player matched the name.
		 	if(results.size() == 0){
		 		InfoActivity.showUnknownNameDialog(activity, name);
			 	activity.dismissProgressDialog();
		 	}else{
		 		// Only the first match is used, and the progress dialog stays open for
		 		// sendSupportRequest to finish.
		 		activity.sendSupportRequest(name,results.get(0),day);
		 	}
		}else{
			Toast.makeText(activity, "サーバーアクセスに失敗しました。", Toast.LENGTH_LONG).show();
			activity.dismissProgressDialog();
		}
		
	}
	
}
