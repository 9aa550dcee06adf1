/*
 * Consumes the search key in the dialog it is attached to and returns false for every other key,
 * leaving those to the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements android.content.DialogInterface.OnKeyListener {
	final BankActivity activity;

	SearchKeyListener(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
