/*
 * Dialog key listener that swallows the search key by returning true. Every other key returns
 * false and is left to the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * キー入力時の処理
 *
 */
final class MenuKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    MenuKeyListener(MainActivity activity) {
    	this.activity = activity;
    }

    /**
     * 処理
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			// 検索キーを無効化にする
			return true;
		}
		// Because the event is not inspected, key repeats and releases get the same result.
		return false;
    }
}
