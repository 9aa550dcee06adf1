/*
 * No button of the Rare free-play dialog; declining the free play opens the play-count selection
 * dialog instead.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.DialogInterface;

final class RareCancelListener implements DialogInterface.OnClickListener {
	final GachaMenuActivity activity;
	
	RareCancelListener(GachaMenuActivity activit){
		this.activity = activit;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		GachaMenuActivity.showGachaSelectDialog(activity);
	}
}
