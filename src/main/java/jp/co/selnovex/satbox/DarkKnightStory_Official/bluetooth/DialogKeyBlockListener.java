/*
 * Dialog key listener that reports only the search key as handled, so that key does nothing and
 * all other keys reach the dialog's normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

	final class DialogKeyBlockListener implements DialogInterface.OnKeyListener {

		DialogKeyBlockListener(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final boolean onKey(DialogInterface dialog_, int keyCode_, KeyEvent event_) {
			return keyCode_ == KeyEvent.KEYCODE_SEARCH;
		}
	};
