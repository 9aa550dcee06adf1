/*
 * Handles the server reply after a support is recorded. The progress dialog is dismissed first. If
 * the first result's data2 equals 1, a jewel is given, and any other value gives a proof of
 * battle. After the reward, SupportFlg is cleared, and the day, the last name, and the slot
 * matching the current count are stored in preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class SupportRecordCallback implements ScoreCallback {
	
	final InfoActivity activity;
	private final String name;
	private final Long day;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	SupportRecordCallback(InfoActivity infoActivity,Long day_,String name_){
		activity = infoActivity;
		day = day_;
		name = name_;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onResult(boolean result) {

  		if(result){
	     	List<ScoreEntry>results = activity.apiRequest.getResults();

	     	activity.dismissProgressDialog();
			 // Expects at least one entry, and data2 is the only field that decides the reward.
			 if(results.get(0).getData2() == 1){
				 InfoActivity.rewardJewel(activity);
			 }else{
				 InfoActivity.rewardProofOfBattle(activity);
			 }

			 // SupportNum is read here but not incremented. For example, a count of 2 stores the
			 // name in SupportName_2, and counts of 0 or above 3 fill no slot.
			 int num2 = activity.prefs.getInt("SupportNum", 0);
			 SharedPreferences.Editor editor = activity.prefs.edit();
				 editor.putBoolean("SupportFlg", false);
				 // Storing the day is what lets SupportCheckCallback later treat the same server
				 // day as already in progress.
				 editor.putLong("SupportCheckDay",day);
				 editor.putString("SupportName", name);
				 if(num2 == 1){editor.putString("SupportName_1", name);}
				 if(num2 == 2){editor.putString("SupportName_2", name);}
				 if(num2 == 3){editor.putString("SupportName_3", name);}
				 editor.commit();
			}else{
		 	Toast.makeText(activity, "サーバーアクセスに失敗しました。", Toast.LENGTH_LONG).show();
		 	activity.dismissProgressDialog();
		 	}
		
	}
	
}
