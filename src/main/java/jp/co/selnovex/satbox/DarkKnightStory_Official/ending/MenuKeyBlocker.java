/*
 * Key listener for the ending dialog that consumes only the search key; every other key, Back
 * included, goes on to the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyBlocker implements DialogInterface.OnKeyListener {
	//親
	final EndingActivity activity;
	/** コンストラクタ */
	MenuKeyBlocker(EndingActivity activity_) {
		activity = activity_;
	}
	/** キーのチェック */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;      //trueを返すとキーが処理済みになる
		}
		return false;       //falseを返すと他の優先度の高いモノへ処理がまわる
	}

}
