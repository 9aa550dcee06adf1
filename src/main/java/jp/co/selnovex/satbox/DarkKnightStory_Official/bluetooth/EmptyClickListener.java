/*
 * Click handler with an empty body: an AlertDialog button using it still closes the dialog by
 * default, but nothing else happens, and owner_ is never read.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

	// 本来のイベントをなくす
	final class EmptyClickListener implements android.content.DialogInterface.OnClickListener {

		EmptyClickListener(BluetoothStrategySetting owner) {owner_ = owner;}
	
		final BluetoothStrategySetting owner_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
		}
	};
