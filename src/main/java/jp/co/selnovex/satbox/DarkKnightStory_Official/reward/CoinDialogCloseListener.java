/*
 * Serves as the yes-button listener for the dialog PendingCountHandler shows; its empty onClick
 * leaves AlertDialog's default dismissal to close the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

import android.content.DialogInterface;

final class CoinDialogCloseListener implements DialogInterface.OnClickListener {

	final RewardActivity activity;
	
	CoinDialogCloseListener(RewardActivity activity){
		this.activity  = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
