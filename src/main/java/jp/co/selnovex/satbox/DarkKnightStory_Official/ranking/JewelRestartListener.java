/*
 * Dialog button handler that relaunches the jewel ranking screen and finishes the current one,
 * which reloads it from scratch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class JewelRestartListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(jewel.getApplicationContext(), GameRankJewel.class);
		// The application context is not an activity, so NEW_TASK is needed to start from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		jewel.startActivity(intent);
		jewel.finish();
	}

	JewelRestartListener(final GameRankJewel jewel) {
		this.jewel = jewel;
	}

	final GameRankJewel jewel;
}
