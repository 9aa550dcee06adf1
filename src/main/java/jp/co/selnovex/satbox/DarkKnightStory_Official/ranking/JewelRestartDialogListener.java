/*
 * Dialog button handler that restarts the jewel ranking screen through the activity owned by the
 * JewelCharNameConfirmListener it was built with.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class JewelRestartDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// owner.owner is the activity behind the name-confirm listener; the new screen is started
		// from it and then it is finished.
		Intent intent = new Intent(owner.owner.getApplicationContext(), GameRankJewel.class);
		// Starting an activity from the application context, rather than an activity, requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.owner.startActivity(intent);
		owner.owner.finish();
	}

	JewelRestartDialogListener(final JewelCharNameConfirmListener owner) {
		this.owner = owner;
	}

	final JewelCharNameConfirmListener owner;
}
