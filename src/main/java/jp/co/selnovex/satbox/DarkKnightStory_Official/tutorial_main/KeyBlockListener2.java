/*
 * A dialog key listener that returns true, marking the event handled, only for the search key;
 * every other key returns false and goes through the dialog's normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBlockListener2 implements DialogInterface.OnKeyListener {
	final Tutorial_MainActivity activity;
	KeyBlockListener2(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
