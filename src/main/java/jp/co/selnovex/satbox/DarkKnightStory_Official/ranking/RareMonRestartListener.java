/*
 * Dialog button handler that replaces the rare monster ranking screen with a fresh copy of itself.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class RareMonRestartListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(mon.getApplicationContext(), GameRankRareMon.class);
		// The intent is built from the application context, so NEW_TASK is needed to start from
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mon.startActivity(intent);
		mon.finish();
	}

	RareMonRestartListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}
