/*
 * Dialog key listener that, when the Back key is released, calls returnToReception on the owner
 * held by the given StartWaitingListener.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements
		DialogInterface.OnKeyListener {
	final StartWaitingListener listener;

	BackKeyDismissListener(StartWaitingListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			this.listener.owner_.returnToReception();
		}

		// Returning false leaves the key unconsumed, so the dialog still applies its own handling,
		// including Back.
		return false;
	}
}
