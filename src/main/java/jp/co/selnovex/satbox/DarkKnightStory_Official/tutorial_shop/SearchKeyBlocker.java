/*
 * Consumes the search key in a dialog by returning true; every other key returns false so normal
 * handling goes on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** ダイアログでの SEARCH キーを握りつぶすリスナ。 */
final class SearchKeyBlocker implements DialogInterface.OnKeyListener {

	final Tutorial_ShopActivity activity;

	SearchKeyBlocker(Tutorial_ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
