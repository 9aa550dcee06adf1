/*
 * Button listener whose click only calls showHelpDialog() on the device-selection activity; it
 * starts no scan itself.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.view.View;

/**
 * 遊び方を表示するボタン用リスナ
 */
final class StartScanClickListener implements View.OnClickListener {
	
	final DeviceListActivity activity;
	
	StartScanClickListener(final DeviceListActivity parametActivity)
	{
		
		activity = parametActivity;
		
	}
	
	@Override
	public final void onClick(final View parametClickedView) {
		
		//遊び方を表示する
		activity.showHelpDialog();
		
	}

}
