/*
 * Key listener for the resultRole 1 battle-end dialog that consumes the search key and lets every
 * other key through to the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

	final class ConfirmKeyBlockListener implements DialogInterface.OnKeyListener {

		ConfirmKeyBlockListener(BluetoothHandler owner) {owner_ = owner;}

		final BluetoothHandler owner_;

		@Override
		public final boolean onKey(DialogInterface dialog_, int keyCode_, KeyEvent event_) {
			return keyCode_ == KeyEvent.KEYCODE_SEARCH;
		}
	};
