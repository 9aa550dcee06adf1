/*
 * On any message, shows a dialog when the static RewardActivity.pendingCoins is non-zero. The
 * dialog shows the count followed by the text of R.string.shop_msg_16, with a yes button bound to
 * CoinDialogCloseListener. The count is then reset to 0, so a repeated message shows nothing until
 * a new count is set.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class PendingCountHandler extends Handler{
	
	final RewardActivity activity;
	
	PendingCountHandler(RewardActivity activity){
		 this.activity = activity;
	}
	
	@Override
	public final void handleMessage( Message msg ) {
		if (RewardActivity.pendingCoins != 0) {
			new AlertDialog.Builder(activity)
				.setPositiveButton(R.string.msg_yes,
					new CoinDialogCloseListener(activity))
				.setMessage(RewardActivity.pendingCoins + activity.getText(R.string.shop_msg_16).toString())
				.show();
				RewardActivity.pendingCoins  = 0;
		}
	}
}
