/*
 * Polls the shared connection flag every 100 ms and switches the device-selection screen between
 * its browsing and matched layouts. Each handled message, whatever its code, compares
 * activity.scanning with BluetoothConnectionState.connected and rebuilds the layout only when they
 * differ. It then posts message 0 to activity.handler with a 100 ms delay, which keeps the poll
 * going until activity.destroyed is set.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * UI更新用ハンドラー
 */
final class UiUpdateHandler extends Handler {

	/**
	 * このハンドラが使用されているデバイス選択アクティビティ
	 */
	final DeviceListActivity activity;
	
	/**
	 * コンストラクタ
	 * @param parameActivity このハンドラが使用されているデバイス選択アクティビティ
	 */
	UiUpdateHandler(final DeviceListActivity parameActivity)
	{
		
		activity = parameActivity;
		
	}

	//ハンドラがメッセージを受け取った時に呼んで欲しいメソッド
	@Override
	public final void handleMessage(final Message parametMessage) {
		
		super.handleMessage(parametMessage);
		
		if (! activity.destroyed)
		{
			//接続状態が変化したら
			if ((activity.scanning && ! BluetoothConnectionState.connected) || ((! activity.scanning) && BluetoothConnectionState.connected))
			{
				// scanning now mirrors connected. Example: with scanning false and connected true,
				// this hides the scan, search and help buttons and all four list views, and
				// relabels endButton with the battle-start text; the reverse case shows them again
				// with the back text.
				activity.scanning = new Boolean(BluetoothConnectionState.connected);
				     
			    //探索中の場合
			    if (activity.scanning)
			    {
			    	//隠すボタン
			    	activity.scanButton.setVisibility(View.GONE);
			    	activity.searchButton.setVisibility(View.GONE);
			    	activity.helpButton.setVisibility(View.GONE);
			    	
			    	//表示するボタン
			    	activity.endButton.setText(activity.getResources().getString(R.string.bluetooth_battle_start));
			    	
			    	//ペアリング済みリスト、新しい対戦相手の表示は消す
			    	activity.pairedTitle.setVisibility(View.GONE);
			    	activity.pairedList.setVisibility(View.GONE);
			    	activity.newTitle.setVisibility(View.GONE);
			    	activity.newList.setVisibility(View.GONE);
				}
			    //探索中以外の場合
			    else
			    {
			    	//表示するボタン
			    	activity.scanButton.setVisibility(View.VISIBLE);
			    	activity.searchButton.setVisibility(View.VISIBLE);
			    	activity.endButton.setText(activity.getResources().getString(R.string.bluetooth_battle_back));
			    	activity.helpButton.setVisibility(View.VISIBLE);
			    	
			    	//ペアリング済みリスト、新しい対戦相手を表示
			    	activity.pairedTitle.setVisibility(View.VISIBLE);
			    	activity.pairedList.setVisibility(View.VISIBLE);
			    	activity.newTitle.setVisibility(View.VISIBLE);
			    	activity.newList.setVisibility(View.VISIBLE);
				}
			}
			
			if (! activity.destroyed)
			{
				activity.handler.sendEmptyMessageDelayed(0, 100);
			}
		}
		
	}

}
