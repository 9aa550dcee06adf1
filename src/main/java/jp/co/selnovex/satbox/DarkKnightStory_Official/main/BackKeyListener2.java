/*
 * Dialog key listener that consumes the search key so the dialog ignores it, and leaves every
 * other key to the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    BackKeyListener2(MainActivity activity) {
    	this.activity = activity;
	}
	
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			// 検索キーを無効化する
			return true;
		}
		// Returning false passes the key on to the dialog's own processing.
		return false;
	}
}
