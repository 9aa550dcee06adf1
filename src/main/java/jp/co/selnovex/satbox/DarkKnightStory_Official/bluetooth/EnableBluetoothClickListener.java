/*
 * Dialog button listener that records "BluetoothFirstOpen" in the owner's preferences, then asks
 * the system to enable Bluetooth with request code 2, or, when it is already on and no connection
 * service exists, calls setupBattle.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

final class EnableBluetoothClickListener implements
		DialogInterface.OnClickListener {
	final BluetoothStrategySetting owner;

	EnableBluetoothClickListener(BluetoothStrategySetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The first-time help has been seen.
		owner.prefEdit.putBoolean("BluetoothFirstOpen", true);
		owner.prefEdit.commit();

		// 無効の場合、Bluetooth機能の有効化を要求
		if (!BluetoothConnectionState.bluetoothAdapter.isEnabled()) {
			final Intent intent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			owner.startActivityForResult(intent, 2);
		} else {
			if (BluetoothConnectionState.connectionService == null)
				owner.setupBattle();
		}
	}
}
