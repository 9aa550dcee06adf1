/*
 * Dialog button listener that calls the owner's submitJewelBet for any button it is attached to;
 * the dialog and which arguments are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

final class SettingApplyClickListener implements
		DialogInterface.OnClickListener {
	final BluetoothStrategySetting owner;

	SettingApplyClickListener(BluetoothStrategySetting owner) {
		this.owner = owner;
	}

	/**
	 * Applying the dialog sends the bet entered again.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.submitJewelBet();
	}
}
