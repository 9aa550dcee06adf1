/*
 * Key listener that consumes the search key while a dialog is open and lets other keys behave
 * normally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 検索キーブロッカー */
final class ExitSearchKeyBlocker implements DialogInterface.OnKeyListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	ExitSearchKeyBlocker(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		// Returning true keeps the search key from reaching the dialog, and returning false hands
		// any other key back to the dialog's default handling.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
