/*
 * Returns true only for the search key, so a dialog using it swallows that key and handles every
 * other key as usual; the activity is held but never read.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 検索キーを無効化するリスナ
 */

final class MenuKeyDismissListener implements DialogInterface.OnKeyListener {
	final Tutorial_MainActivity activity;

	MenuKeyDismissListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
