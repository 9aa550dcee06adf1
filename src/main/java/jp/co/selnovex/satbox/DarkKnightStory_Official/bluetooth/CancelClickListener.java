/*
 * Closes the device-selection screen with result 1001 on every click, whatever the connection
 * state, unlike BackClickListener, which picks 1000 or 1002.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.view.View;

/**
 * 結果コード1001でデバイス選択画面を終了するボタン用リスナ
 */
final class CancelClickListener implements View.OnClickListener {

	final DeviceListActivity activity;
	
	CancelClickListener(final DeviceListActivity parametActivity)
	{
		
		activity = parametActivity;
		
	}
	
	@Override
	public final void onClick(final View parametView) {
		
		activity.setResult(1001);
        activity.finish();
		
	}

}
