/*
 * OK handler for the whitespace-error dialog raised by RareMonNameCheckListener; it restarts the
 * rare monster screen so the name can be entered again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class RareMonNameErrorRetryListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The activity is reached through the name-check listener that created this dialog.
		Intent intent = new Intent(nameCheck.mon.getApplicationContext(), GameRankRareMon.class);
		// The intent is built from the application context, so NEW_TASK is needed to start from
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		nameCheck.mon.startActivity(intent);
		nameCheck.mon.finish();
	}

	RareMonNameErrorRetryListener(final RareMonNameCheckListener nameCheck) {
		this.nameCheck = nameCheck;
	}

	final RareMonNameCheckListener nameCheck;
}
