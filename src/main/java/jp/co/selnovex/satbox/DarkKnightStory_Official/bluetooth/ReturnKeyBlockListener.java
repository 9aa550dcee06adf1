package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

	/**
	 * Same search-key block, used on the dialog of the resultRole 2 ending.
	 */
	final class ReturnKeyBlockListener implements DialogInterface.OnKeyListener {

		ReturnKeyBlockListener(BluetoothHandler owner) {owner_ = owner;}

		final BluetoothHandler owner_;

		@Override
		public final boolean onKey(DialogInterface dialog_, int keyCode_, KeyEvent event_) {
			return keyCode_ == KeyEvent.KEYCODE_SEARCH;
		}
	};
