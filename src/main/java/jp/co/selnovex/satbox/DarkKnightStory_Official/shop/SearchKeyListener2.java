/*
 * Stops the search key from reaching a dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener2 implements DialogInterface.OnKeyListener {

	final ShopActivity activity;

	SearchKeyListener2(final ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		// Consume search keys.
		return ( keyCode == KeyEvent.KEYCODE_SEARCH );
	}

}
