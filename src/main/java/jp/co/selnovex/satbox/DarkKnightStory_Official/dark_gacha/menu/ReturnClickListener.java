/*
 * Return button of the selection dialog. It closes the dialog and resets GachaNum to 0, leaving
 * the menu on screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.SharedPreferences;
import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
	final GachaMenuActivity activity;
	
	ReturnClickListener(GachaMenuActivity activit){
		this.activity = activit;
	}
	
	@Override
	public final void onClick(View v) {
		activity.gachaSelectDialog.dismiss();
		SharedPreferences.Editor ed = activity.prefs.edit();
		ed.putInt("GachaNum", 0);
		ed.commit();
	}

}
