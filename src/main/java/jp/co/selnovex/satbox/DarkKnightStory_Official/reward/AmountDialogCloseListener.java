/*
 * Serves as the yes-button listener for the dialog RewardAmountHandler shows; onClick does
 * nothing, so the button only closes the dialog through AlertDialog's default dismissal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

import android.content.DialogInterface;

final class AmountDialogCloseListener implements DialogInterface.OnClickListener {

	final RewardActivity activity;
	
	AmountDialogCloseListener(RewardActivity activity){
		this.activity  = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
