/*
 * Handles the OK button of the emblem ranking dialog. onClick does nothing itself, and AlertDialog
 * closes the dialog after the button is clicked.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.content.DialogInterface;

final class EmblemRankDialogOkListener implements DialogInterface.OnClickListener {


	final EmblemRankDialogRunnable rankRunnable;

	EmblemRankDialogOkListener(EmblemRankDialogRunnable rankRunnable) {
		this.rankRunnable = rankRunnable;
	}


	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		
	}

}
