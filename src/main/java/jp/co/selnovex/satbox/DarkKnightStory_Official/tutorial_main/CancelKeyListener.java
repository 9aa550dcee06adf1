/*
 * Returns true only for the search key, marking it consumed so the dialog ignores it; every other
 * key, back included, gets false and normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener {
	final Tutorial_MainActivity activity;

	CancelKeyListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
