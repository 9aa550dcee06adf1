/*
 * Dialog key listener that consumes the Back key, so a dialog using it does not react to Back. All
 * other keys pass through to the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final EventDataActivity activity;

	BackKeyListener(EventDataActivity eventDataActivity) {
		activity = eventDataActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true marks Back as handled, so the dialog skips its own Back handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
};
