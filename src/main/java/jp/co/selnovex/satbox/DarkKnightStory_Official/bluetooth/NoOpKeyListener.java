/*
 * Dialog key listener that consumes no key: onKey always returns false, so the dialog handles
 * every key as usual.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NoOpKeyListener implements
		DialogInterface.OnKeyListener {
	final BluetoothStrategySetting owner;

	NoOpKeyListener(BluetoothStrategySetting owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		return false;
	}

}
