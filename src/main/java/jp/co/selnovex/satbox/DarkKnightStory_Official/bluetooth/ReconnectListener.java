/*
 * Click handler whose only effect is calling clearInputLock on the owner's strategy view; the
 * dialog and button index are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

	final class ReconnectListener implements DialogInterface.OnClickListener  {

		ReconnectListener(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
			owner_.strategyView.clearInputLock();
		}
	};
