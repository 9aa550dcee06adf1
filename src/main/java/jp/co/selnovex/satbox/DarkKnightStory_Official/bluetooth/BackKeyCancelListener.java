/*
 * Dialog key listener that calls the owner's returnToReception when the back key is released.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

	final class BackKeyCancelListener implements DialogInterface.OnKeyListener  {

		BackKeyCancelListener(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final boolean onKey(DialogInterface dialog_, int keyCode_, KeyEvent event_) {
			// Checking ACTION_UP makes a single back press trigger this once rather than on both
			// the down and the up event.
			if(keyCode_ == KeyEvent.KEYCODE_BACK && event_.getAction() == KeyEvent.ACTION_UP) {
				owner_.returnToReception();
			}
		    return false;
		}
	};
