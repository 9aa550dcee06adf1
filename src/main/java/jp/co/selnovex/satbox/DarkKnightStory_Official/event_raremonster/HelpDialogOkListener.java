/*
 * Handles the help dialog's OK button. onClick does nothing itself, and AlertDialog dismisses the
 * dialog after the click, so the dialog can be shown again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.content.DialogInterface;

final class HelpDialogOkListener implements DialogInterface.OnClickListener {


	final HelpDialogRunnable helpRunnable;

	HelpDialogOkListener(HelpDialogRunnable helpRunnable) {
		this.helpRunnable = helpRunnable;
	}


	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		
	}
}
