/*
 * Dialog button listener that reopens the play-count selection dialog; it serves as the No button
 * of the ticket dialogs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.DialogInterface;

final class GachaSelectCancelListener implements DialogInterface.OnClickListener {
	final GachaMenuActivity activity;
	
	GachaSelectCancelListener(GachaMenuActivity activit){
		this.activity = activit;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		GachaMenuActivity.showGachaSelectDialog(activity);
	}
}
