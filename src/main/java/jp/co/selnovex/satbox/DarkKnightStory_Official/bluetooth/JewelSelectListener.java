/*
 * Click handler that stores the picked jewel index as betJewel and flags this side's bet ready.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

	// 宝石の選択を行うリスナー
	final class JewelSelectListener implements android.content.DialogInterface.OnClickListener  {

		JewelSelectListener(BluetoothStrategySetting owner, int jewel_) {owner_ = owner;jewel_index_ = jewel_;}

		final BluetoothStrategySetting owner_;

		private final int jewel_index_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
	        //選択を保存
	    	BluetoothConnectionState.betJewel = jewel_index_;
			// The value sent is 0, not the bet; the bet itself goes out later from the handler's
			// battleStep 2 branch.
			owner_.sendMessage(String.valueOf(0));
			owner_.markJewelBetReady();
		}
	};
