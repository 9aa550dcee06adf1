/*
 * Key listener that consumes the search key for a dialog and returns every other key to normal
 * processing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 検索キーブロッカー */
final class CloseSearchKeyBlocker implements DialogInterface.OnKeyListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	CloseSearchKeyBlocker(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		// Returning true stops the search key from reaching the dialog, and returning false hands
		// any other key code back to the dialog's default handling.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
