/*
 * OK button handler for the resultRole 1 battle-end dialog: it switches the Bluetooth adapter off
 * and then returns the owning screen to reception.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

	final class BattleEndOkListener implements DialogInterface.OnClickListener {

		BattleEndOkListener(BluetoothHandler owner) {owner_ = owner;}

		final BluetoothHandler owner_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
			BluetoothConnectionState.bluetoothAdapter.disable();
			owner_.owner_.returnToReception();
		}
	};
