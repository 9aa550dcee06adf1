/*
 * Consumes the search key for a dialog by returning true from onKey. Any other key code returns
 * false, so the dialog processes it as usual.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * ダイアログでのキー入力時の処理
 *
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    DialogKeyListener(MainActivity activity) {
    	this.activity = activity;
    }

    /**
     * 処理
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the key code is checked, so both the press and release events of the search key are
		// consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			// 検索キーを無効化する
			return true;
		}
		return false;
    }
}
