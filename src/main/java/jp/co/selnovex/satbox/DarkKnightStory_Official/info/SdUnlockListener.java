/*
 * Gives a one-time reward for linked SD save data. "OK_SD" must be true, or the no-data dialog is
 * shown. "OK_SD_Get" must still be false, or the already-received dialog is shown. Otherwise the
 * flag is committed before grantDestructionSword runs, so any later click reports that the reward
 * was already received.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.SharedPreferences;
import android.view.View;

final class SdUnlockListener implements View.OnClickListener {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	SdUnlockListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {

		 // A missing key reads as false, which means no linked data.
		 if(activity.prefs.getBoolean("OK_SD", false) == false){
			 InfoActivity.showNoSdDataDialog(activity);
		 } else {
			 if(activity.prefs.getBoolean("OK_SD_Get", false) == true){
				 InfoActivity.showAlreadyReceivedDialog(activity);
			 } else {
				 // The received flag is written before the grant is called, so the reward is
				 // marked taken even if the grant does not finish.
				 SharedPreferences.Editor editor = activity.prefs.edit();
				 editor.putBoolean("OK_SD_Get", true);
				 editor.commit();
				 InfoActivity.grantDestructionSword(activity);
			 }
		 }
		 
	}
	
}
