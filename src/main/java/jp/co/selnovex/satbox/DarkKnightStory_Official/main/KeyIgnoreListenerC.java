/*
 * True only for KEYCODE_SEARCH, so that key is consumed; all other keys return false and fall
 * through to the dialog's usual handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the search key on a dialog.
 */
final class KeyIgnoreListenerC implements DialogInterface.OnKeyListener {
	final MainActivity activity;

	KeyIgnoreListenerC(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_SEARCH);
	};
}
