/*
 * Yes button of the Rare free-play dialog. It records a single free play, starts MainActivity and
 * finishes this screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.MainActivity;

final class RareFreePlayListener implements DialogInterface.OnClickListener {
	final GachaMenuActivity activity;
	
	RareFreePlayListener(GachaMenuActivity activit){
		this.activity = activit;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		SharedPreferences.Editor ed = activity.prefs.edit();
		ed.putInt("GachaNum", 1);
		// RareGachaPlayFree true makes GachaCheckCallback skip the free offer for the rest of that
		// day, until the next day's reset clears it.
		ed.putBoolean("RareGachaPlayFree", true);
		ed.putBoolean("RareGachaPlayFreeFlg", true);
		ed.commit();
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

}
