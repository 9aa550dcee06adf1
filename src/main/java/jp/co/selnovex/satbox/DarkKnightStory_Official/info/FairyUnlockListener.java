/*
 * Gives a one-time reward for linked save data once two preference flags allow it. "OK_Fairy" must
 * be true, or the no-data dialog is shown. "OK_Fairy_Get" must still be false, or the
 * already-received dialog is shown. Otherwise the flag is set and committed before
 * grantStrawberrySundae runs, so any later click shows the already-received dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.SharedPreferences;
import android.view.View;

final class FairyUnlockListener implements View.OnClickListener {

	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	FairyUnlockListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {

		 // A missing key reads as false, so no stored data means "not unlocked".
		 if(activity.prefs.getBoolean("OK_Fairy", false) == false){
			 InfoActivity.showNoFairyHolidayDataDialog(activity);
		 } else {
			 if(activity.prefs.getBoolean("OK_Fairy_Get", false) == true){
				 InfoActivity.showAlreadyReceivedDialog(activity);
			 } else {
				 // The received flag is committed before the grant is called, so the reward counts
				 // as taken even if the grant step does not finish.
				 SharedPreferences.Editor editor = activity.prefs.edit();
				 editor.putBoolean("OK_Fairy_Get", true);
				 editor.commit();
				 InfoActivity.grantStrawberrySundae(activity);
			 }
		 }
		 
	}
	
}
