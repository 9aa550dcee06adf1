/*
 * Dialog key listener that swallows KEYCODE_SEARCH by returning true. Every other key returns
 * false and gets the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MainSearchKeyFilter3 implements DialogInterface.OnKeyListener{
	final Tutorial_MainActivity activity;
	MainSearchKeyFilter3(Tutorial_MainActivity activity){
		this.activity = activity ;
	}
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}	
}
