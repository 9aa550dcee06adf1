/*
 * Key listener for the progress dialog. It consumes the Back key by returning true, so Back cannot
 * close the dialog, and it returns false for every other key.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final GachaMenuActivity activity;
	
	BackKeyListener(GachaMenuActivity activit){
		this.activity = activit;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		
		return false;
	}

}
