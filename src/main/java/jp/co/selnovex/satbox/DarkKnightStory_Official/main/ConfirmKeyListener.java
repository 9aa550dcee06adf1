/*
 * Key listener for a dialog. Returning true for the search key marks it consumed, so the dialog
 * does nothing with it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * キー入力時の処理
 *
 */
final class ConfirmKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    ConfirmKeyListener(MainActivity activity) {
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
		// Any other key returns false and reaches the dialog's normal handling, including back.
		return false;
    }
}
