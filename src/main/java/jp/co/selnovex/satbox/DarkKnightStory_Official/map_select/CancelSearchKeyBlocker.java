/*
 * Key listener that blocks the search key while a dialog is shown and leaves all other keys to the
 * dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 検索キーブロッカー */
final class CancelSearchKeyBlocker implements DialogInterface.OnKeyListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	CancelSearchKeyBlocker(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		// True consumes the search key event before the dialog sees it, and false lets any other
		// key, including back, reach the dialog's own handling.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
