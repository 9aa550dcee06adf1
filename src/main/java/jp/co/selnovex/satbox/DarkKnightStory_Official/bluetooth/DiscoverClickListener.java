/*
 * Starts a fresh device scan: it clears newAdapter, calls doDiscovery(), disables the clicked view
 * and three other buttons, and clears ready; BluetoothDiscoveryReceiver undoes both when discovery
 * finishes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.view.View;

final class DiscoverClickListener implements View.OnClickListener {

	final DeviceListActivity activity;

	DiscoverClickListener(final DeviceListActivity parametActivity) {
		
		activity = parametActivity;
		
	}

	@Override
	public final void onClick(final View parametView) {
		
		//デバイス検索を始める前に、デバイスのリストを空にする
		activity.newAdapter.clear();
		
		//デバイスの検索
		activity.doDiscovery();
		
		//デバイスの検索ボタンをマスク
		parametView.setEnabled(false);
		activity.searchButton.setEnabled(false);
		activity.endButton.setEnabled(false);
		activity.helpButton.setEnabled(false);
		
		activity.ready = false;
		
	}

}
