/*
 * Decides, from a server timestamp, whether the player may send another support today. The first
 * result's date is turned into a day number and compared with the stored "SupportCheckDay". On the
 * same day, at most three supports are allowed before the limit dialog is shown. On a new day, the
 * counter and the three name slots are reset before the name dialog opens. Every path dismisses
 * the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class SupportCheckCallback implements ScoreCallback{
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	SupportCheckCallback(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onResult(boolean result) {
		if(result){
		 	List<ScoreEntry>results = activity.apiRequest.getResults();
		 	// Epoch milliseconds divided by 86,400,000 gives a whole UTC day number from the
		 	// server's clock, not the device's. For example, 1,700,000,000,000 ms gives day 19675.
		 	// The product 24*60*60*1000 fits in an int, and the division is done in long.
		 	if(results.get(0).getDate().getTime() / (24 * 60 * 60 *1000) == activity.prefs.getLong("SupportCheckDay", 0)){
		 		// Counts 0, 1 and 2 open the name dialog. A count of 3 or more shows the limit
		 		// dialog.
		 		if(activity.prefs.getInt("SupportNum", 0) < 3){
		 			InfoActivity.showSupportNameDialog(activity, results.get(0).getDate().getTime() / (24 * 60 * 60 *1000));
		 		}else{
		 			InfoActivity.showSupportLimitDialog(activity);
		 		}
		 	}else{
		 		// Because of this reset, the duplicate check in SupportNameDialogListener compares
		 		// against placeholders on a new day. SupportCheckDay is not updated here. It is
		 		// only written after a support succeeds.
		 		SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putInt("SupportNum", 0);
				editor.putString("SupportName_1", "test--------");
				editor.putString("SupportName_2", "test--------");
				editor.putString("SupportName_3", "test--------");
				editor.commit();
		 		Log.d("info_day","-------"+results.get(0).getDate().getTime() / (24 * 60 * 60 *1000));
		 		Log.d("info_day2","-------"+activity.prefs.getLong("SupportCheckDay", 0));
		 		// The day number is passed on, so the later callbacks store the same server day.
		 		InfoActivity.showSupportNameDialog(activity, results.get(0).getDate().getTime() / (24 * 60 * 60 *1000));
		 	}
			activity.dismissProgressDialog();
		}else{
			Toast.makeText(activity, "サーバ接続に失敗しました。", Toast.LENGTH_SHORT).show();
			activity.dismissProgressDialog();
		}
	}
	
}
