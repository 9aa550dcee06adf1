/*
 * Dialog key listener that blocks the search hardware key by reporting it handled. Other keys
 * return false and go through the dialog's default processing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * ハードウェアキー入力時の処理
 *
 */
final class HardwareKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    HardwareKeyListener(MainActivity activity) {
    	this.activity = activity;
	}
	
    /**
     * 処理
     */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			// 検索キーを無効化する
			return true;
		}
		// The event argument is not examined, so key repeats and releases follow the same rule.
		return false;
	}
}
