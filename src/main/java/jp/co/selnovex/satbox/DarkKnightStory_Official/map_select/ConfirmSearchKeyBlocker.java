/*
 * Key listener that swallows the search key on a confirmation dialog and lets every other key
 * through unchanged.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 検索キーブロッカー */
final class ConfirmSearchKeyBlocker implements DialogInterface.OnKeyListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	ConfirmSearchKeyBlocker(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		// A true result consumes the search key event, and false for any other key leaves it to
		// the dialog's default handling.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
