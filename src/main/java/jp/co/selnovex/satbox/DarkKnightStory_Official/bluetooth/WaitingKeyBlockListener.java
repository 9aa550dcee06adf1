/*
 * Dialog key listener that swallows only the search key by returning true for it; every other key,
 * back included, goes on to the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

	final class WaitingKeyBlockListener implements DialogInterface.OnKeyListener {

		WaitingKeyBlockListener(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final boolean onKey(DialogInterface dialog_, int keyCode_, KeyEvent event_) {
			return keyCode_ == KeyEvent.KEYCODE_SEARCH;
		}
	};
