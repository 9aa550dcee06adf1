/*
 * Click handler that sends 1 and resets battleStep to 2; at step 3 a state 1 peer answers any
 * reply but 0 with its jewel retry dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

	final class CancelRequestListener implements DialogInterface.OnClickListener  {

		CancelRequestListener(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
	    	owner_.sendMessage(String.valueOf(1));
			owner_.battleStep = 2;
		}
	};
