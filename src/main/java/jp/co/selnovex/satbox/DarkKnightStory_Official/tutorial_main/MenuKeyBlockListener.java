/*
 * Consumes the search key in a dialog by returning true for it; every other key returns false and
 * keeps its usual dialog handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 検索キーを無効化するリスナ
 */

final class MenuKeyBlockListener implements DialogInterface.OnKeyListener {
	final Tutorial_MainActivity activity;

	MenuKeyBlockListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
