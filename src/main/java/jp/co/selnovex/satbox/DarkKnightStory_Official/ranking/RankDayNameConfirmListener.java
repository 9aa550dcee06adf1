/*
 * Confirms the name typed into the daily-ranking name dialog. Names of 1 to 6 characters are saved
 * as "CharName" and the screen is reopened; any other length brings up an error dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class RankDayNameConfirmListener implements android.content.DialogInterface.OnClickListener {
	final GameRankDay activity;
	
	RankDayNameConfirmListener(GameRankDay gamerankday) {
		super();
		activity = gamerankday;
	}
	
	public final void onClick(DialogInterface dialoginterface, int i) {		
		//入力された値を格納
		if(activity.nameInput.getText().length()>6 || activity.nameInput.getText().length()<=0) {
		    	new AlertDialog.Builder(activity)
		        .setTitle("文字ｴﾗｰ(1~6文字）") 
		        .setPositiveButton("OK", new DayRankRestartListener(this))
		        .show();
		    } else {
					activity.charName = activity.nameInput.getText().toString();
					//SharedPreferencesへの書き込み準備
					SharedPreferences.Editor editor = activity.prefs.edit();
					editor.putString("CharName", activity.charName);
					editor.commit();
					// A new GameRankDay is started and this one finished, so the ranking screen
					// opens again as a fresh instance after the save.
					Intent intent = new Intent(activity.getApplicationContext( ), GameRankDay.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
					activity.finish();
		 }
	}
}
