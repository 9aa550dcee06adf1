/*
 * Dialog key listener for the rare monster name dialog that treats the search key as handled and
 * leaves other keys to default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RareMonNameKeyBlockListener implements DialogInterface.OnKeyListener {

	// Consumes the search key while the dialog is shown
	@Override
	public final boolean onKey(DialogInterface dialog, final int keyCode, KeyEvent event) {
		// The event action is not checked, so both presses and releases are consumed.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}

	RareMonNameKeyBlockListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}
