/*
 * Handles the reply after a support is registered. On success it first increments and commits
 * "SupportNum". While "SupportFlg" is true, it gives maid clothes and records the day, the name
 * and the numbered slot. Otherwise it calls requestSupportReward and leaves the progress dialog
 * open. A failed request shows a toast and dismisses the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class SupportRegisterCallback implements ScoreCallback {
	
	final InfoActivity activity;
	private final String name;
	private final Long day;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	SupportRegisterCallback(InfoActivity infoActivity,Long day_,String name_){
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

		 SharedPreferences.Editor editor = activity.prefs.edit();
		 // The count goes up before the branch, so a count of 0 becomes 1, and the name then goes
		 // into SupportName_1.
		 int num = activity.prefs.getInt("SupportNum", 0);
		 num = num + 1;
		 editor.putInt("SupportNum", num);
		 editor.commit();
		// A missing flag reads as true, so the maid-clothes branch is taken until this branch
		// clears the flag.
		if(activity.prefs.getBoolean("SupportFlg", true) == true){
			 InfoActivity.rewardMaidClothes(activity);
			 // The same editor is reused after the first commit, and the second commit writes
			 // these further values.
			 editor.putBoolean("SupportFlg", false);
			 editor.putLong("SupportCheckDay",day);
			 editor.putString("SupportName", name);
			 if(num == 1){editor.putString("SupportName_1", name);}
			 if(num == 2){editor.putString("SupportName_2", name);}
			 if(num == 3){editor.putString("SupportName_3", name);}
			 editor.commit();
			 activity.dismissProgressDialog();
		 }else{
		 	// The name and day are passed on, so the follow-up request can record them when it
		 	// finishes.
		 	activity.requestSupportReward(name,day);
		 }
		
	}else{
		Toast.makeText(activity, "接続に失敗しました。", Toast.LENGTH_LONG).show();
		activity.dismissProgressDialog();
	}
		
		
	}
	
}
