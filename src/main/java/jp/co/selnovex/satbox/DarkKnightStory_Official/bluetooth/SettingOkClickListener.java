/*
 * Dialog button listener that calls the owner's submitJewelBet for any button it is attached to,
 * ignoring both arguments.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

final class SettingOkClickListener implements
		DialogInterface.OnClickListener {
	final BluetoothStrategySetting owner;

	SettingOkClickListener(BluetoothStrategySetting owner) {
		this.owner = owner;
	}

	/**
	 * Confirming the dialog sends the bet entered.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.submitJewelBet();

	}
}
