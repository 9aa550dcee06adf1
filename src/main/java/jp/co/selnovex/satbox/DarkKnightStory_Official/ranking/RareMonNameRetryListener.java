/*
 * OK handler for the length-error dialog raised by RareMonNameDialogListener; it restarts the rare
 * monster screen so the name can be entered again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class RareMonNameRetryListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The activity is reached through the name dialog listener that created this dialog.
		Intent intent = new Intent(nameDialog.mon.getApplicationContext(), GameRankRareMon.class);
		// The intent is built from the application context, so NEW_TASK is needed to start from
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		nameDialog.mon.startActivity(intent);
		nameDialog.mon.finish();
	}

	RareMonNameRetryListener(final RareMonNameDialogListener nameDialog) {
		this.nameDialog = nameDialog;
	}

	final RareMonNameDialogListener nameDialog;
}
