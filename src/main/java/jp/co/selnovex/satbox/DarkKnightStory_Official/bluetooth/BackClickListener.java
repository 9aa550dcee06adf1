/*
 * Finishes the device-selection activity with result 1002 when activity.scanning is true, which
 * UiUpdateHandler copies from BluetoothConnectionState.connected, and with result 1000 otherwise.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final DeviceListActivity activity;
	
	BackClickListener(final DeviceListActivity parametActivity) {
		
		activity = parametActivity;
		
	}

	@Override
	public final void onClick(final View parametView) {
		
		//接続状態が「マッチング成立済み」の場合
		if (activity.scanning)
		{
			activity.setResult(1002);
	        activity.finish();
		}
		else
		{
			activity.setResult(1000);
	        activity.finish();
		}
		
	}

}
