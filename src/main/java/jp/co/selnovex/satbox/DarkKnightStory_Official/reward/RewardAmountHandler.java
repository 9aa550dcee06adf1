/*
 * On any message, shows a dialog when RewardActivity.lastCoinGain, set by RewardActivity.a(int),
 * is non-zero. For example, 30 is shown as "30" followed by the text of R.string.shop_msg_16, with
 * a yes button bound to AmountDialogCloseListener. The amount is then reset to 0, so a repeated
 * message shows nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class RewardAmountHandler extends Handler{

	final RewardActivity activity;
	
	RewardAmountHandler(RewardActivity activity){
 		 this.activity = activity;
  	}
	
	@Override
	public final void handleMessage(Message msg) {

		if (RewardActivity.lastCoinGain != 0) {
			new AlertDialog.Builder(activity)
				.setPositiveButton(R.string.msg_yes,
					new AmountDialogCloseListener(activity))
				.setMessage(RewardActivity.lastCoinGain + activity.getText(R.string.shop_msg_16).toString())
				.show();
			RewardActivity.lastCoinGain  = 0;
		}
	}
}
