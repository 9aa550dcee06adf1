/*
 * Dialog key listener for the rare monster screen that treats the back key as handled, so Back
 * cannot dismiss the dialog; other keys return false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RareMonBackKeyListener implements DialogInterface.OnKeyListener {

	// Consumes the back key while the dialog is shown
	@Override
	public final boolean onKey(DialogInterface dialog, final int keyCode, KeyEvent event) {
		// Both the down and up events of Back are consumed because the action is not checked.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	RareMonBackKeyListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}
