/*
 * Key listener that stops the search key from acting on a dialog and passes all other keys on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 検索キーブロッカー */
final class DialogSearchKeyBlocker implements DialogInterface.OnKeyListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	DialogSearchKeyBlocker(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		// True marks the search key as consumed; for any other key, false lets the dialog process
		// the event as it normally would.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
