/*
 * Checks the name typed into the support dialog before anything is sent. The checks run in this
 * order: the player's own "CharName", then the last supported "SupportName", then today's three
 * name slots. A match at any step shows its own dialog, and the first match wins. A name that
 * passes all three goes to submitSupport together with the day number.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

final class SupportNameDialogListener implements DialogInterface.OnClickListener {

	final InfoActivity activity;
	/**
	 * The server day number computed by SupportCheckCallback, passed on unchanged to
	 * submitSupport.
	 */
	private final Long value;
	private final EditText input;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	SupportNameDialogListener(InfoActivity infoActivity,EditText input_,Long value_) {
		activity = infoActivity;
		input = input_;
		value = value_;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Log.d("CharName","CharName"+ activity.prefs.getString("CharName", "test"));
		Log.d("getText","getText"+input.getText().toString());
		// The missing-key default here is "test-----", which is shorter than the "test--------"
		// placeholder that SupportCheckCallback writes. Either way, the name is compared with
		// whatever string the lookup returns.
		String[] supportName = {activity.prefs.getString("SupportName_1", "test-----"),
								activity.prefs.getString("SupportName_2", "test-----"),
								activity.prefs.getString("SupportName_3", "test-----")};

		Boolean repeatName = false;
		// The comparison is exact and case-sensitive, and the loop checks all three slots without
		// stopping early.
		for(int i = 0 ; i < supportName.length; i++){
			if(input.getText().toString().equals(supportName[i])){
				repeatName = true;
			}
		}
		 // The own-name check comes first, so a name that matches both the player and a slot shows
		 // the own-name dialog.
		 if(input.getText().toString().equals(activity.prefs.getString("CharName", "test"))){
			 InfoActivity.showOwnNameDialog(activity);
		 }else if(input.getText().toString().equals(activity.prefs.getString("SupportName", "test-----"))){
			 InfoActivity.showSameNameDialog(activity);
		 }else if(repeatName){
			 InfoActivity.showTodayNameDialog(activity);
		 }else{
			 activity.submitSupport(input.getText().toString(),value);
		 }
		
	}
}
