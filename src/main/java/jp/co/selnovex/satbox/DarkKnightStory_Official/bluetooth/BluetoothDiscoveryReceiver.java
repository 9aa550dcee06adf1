/*
 * Handles discovery broadcasts for DeviceListActivity. Each found device that is not bonded is
 * matched against the activity's registered-device lists and added to newDevices, and the
 * discovery-finished broadcast restores the buttons and marks the screen ready. The activity keeps
 * four parallel lists (registeredNames, registeredAddresses, registeredLabels, e_numbers) indexed
 * 0 to registeredCount-1, and this class extends them together.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BluetoothDiscoveryReceiver extends BroadcastReceiver {

	final DeviceListActivity activity;

    BluetoothDiscoveryReceiver(final DeviceListActivity parametActivity) {
		
		activity = parametActivity;
		
	}

	@Override
	public final void onReceive(final Context parametContext, final Intent parametIntent) {
		
		//新しいインテントのアクションを取得
		final String action = parametIntent.getAction();

		//もしデバイスが見つかったら
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			
			//Bluetoothデバイスを取得
			final BluetoothDevice device = parametIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			//信号強度を取得
			parametIntent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
			
			//Bluetoothデバイスのステータスを調べる（ペアリング済みの場合は何もしない）
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					
					boolean isRegistered = false;
					int sameDevicePotision = 0;
					
					// Matches on both name (null-safe) and address; the loop does not stop at a
					// hit, so the last matching index wins. Example: names [A, B] and addresses
					// [x, y], found B/y gives position 1 and reuses registeredLabels[1] with
					// e_numbers[1] as the icon type.
					for (int i = 0; i < activity.registeredCount; i++)
					{
						if ((activity.registeredNames.get(i) == null ? device.getName() == null : activity.registeredNames.get(i).equals(device.getName())) && activity.registeredAddresses.get(i).equals(device.getAddress()))
						{
							isRegistered = true;
							sameDevicePotision = i;
						}
					}
					
					if (! isRegistered)
					{
						// The count is raised and one entry is appended to each parallel list, so
						// the indexes stay aligned; a new device gets icon type 0, which
						// DeviceListAdapter draws as the default emblem.
						activity.registeredCount++;
						Log.d("RegistPearNum:", activity.registeredCount + "");
	                    //見つかったデバイスを登録リストに追加
	                    activity.registeredNames.add(device.getName());
	                    activity.registeredAddresses.add(device.getAddress());
	                    activity.registeredLabels.add(device.getName() + " : 新規対戦相手");
	                    activity.e_numbers.add(0);
	                    activity.newDevices.add(new DeviceItem(device.getName() + " : 新規対戦相手", 0));
					}
					else
					{
						Log.d("RegistPearNum:", activity.registeredCount + "");
						activity.newDevices.add(new DeviceItem(activity.registeredLabels.get(sameDevicePotision), activity.e_numbers.get(sameDevicePotision)));
					}
					
			}
			
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			
			//デバイス検索基が消える
			activity.setProgressBarIndeterminateVisibility(false);
			
			//タイトルバーの表示を、デバイス検索終了の文字に変更
			activity.setTitle(activity.getResources().getString(R.string.bluetooth_select_connect_opponent));
			
			//新しく見つかったデバイスの数が0だったら
			if (activity.newAdapter.getCount() == 0) {
				// Placeholder row shown when discovery found nothing, also given icon type 0.
				final String noDevices = activity.getResources().getString(R.string.bluetooth_opponent_not_found);
				activity.newDevices.add(new DeviceItem(noDevices, 0));
			}
			
			//ボタンを有効に戻す
			activity.scanButton.setEnabled(true);
			activity.searchButton.setEnabled(true);
			activity.endButton.setEnabled(true);
			activity.helpButton.setEnabled(true);
			
			// Pairs with DiscoverClickListener, which clears ready and disables these four buttons
			// when a scan begins.
			activity.ready = true;
			
		}
		
	}

}
