/*
 * OK button handler for the resultRole 2 battle-end dialog; unlike the role 1 handler it leaves
 * Bluetooth on and only returns to reception.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

	final class BattleEndReturnListener implements DialogInterface.OnClickListener {

		BattleEndReturnListener(BluetoothHandler owner) {owner_ = owner;}

		final BluetoothHandler owner_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
			owner_.owner_.returnToReception();
		}
	};
