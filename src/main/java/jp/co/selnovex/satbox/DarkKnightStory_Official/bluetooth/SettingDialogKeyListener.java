/*
 * Dialog key listener that calls the owner's returnToReception when the Back key is released.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SettingDialogKeyListener implements
		DialogInterface.OnKeyListener {
	final BluetoothStrategySetting owner;

	SettingDialogKeyListener(BluetoothStrategySetting owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			owner.returnToReception();
		}

		// Returning false lets the dialog go on handling the key, including its own response to
		// Back.
		return false;
	}
}
