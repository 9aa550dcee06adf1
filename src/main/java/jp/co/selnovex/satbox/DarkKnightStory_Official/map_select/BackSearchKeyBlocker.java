/*
 * Key listener for a dialog that swallows the search key and passes every other key to the
 * dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 検索キーブロッカー */
final class BackSearchKeyBlocker implements DialogInterface.OnKeyListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	BackSearchKeyBlocker(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		// Returning true marks the search key event as consumed, so the dialog never acts on it;
		// any other key returns false and is handled as usual.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
