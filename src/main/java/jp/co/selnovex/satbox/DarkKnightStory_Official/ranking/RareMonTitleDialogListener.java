/*
 * Dialog button handler that returns from the rare monster ranking screen to the title screen and
 * finishes the ranking screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class RareMonTitleDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(mon.getApplicationContext(), TitleActivity.class);
		// The intent is built from the application context, which is not an activity, so
		// FLAG_ACTIVITY_NEW_TASK is needed to start from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mon.startActivity(intent);
		mon.finish();
	}

	RareMonTitleDialogListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}
