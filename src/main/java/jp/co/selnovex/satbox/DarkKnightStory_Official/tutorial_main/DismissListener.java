package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

/**
 * Any button releases eventLock. Only when finishOnDismiss is set does it also call
 * showFairyPowderEndDialog.
 */
final class DismissListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	private final boolean finishOnDismiss;

	DismissListener(Tutorial_MainActivity activity, boolean finishOnDismiss) {
		this.activity = activity;
		this.finishOnDismiss = finishOnDismiss;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.eventLock = false;
		if (finishOnDismiss) {
			Tutorial_MainActivity.showFairyPowderEndDialog(activity);
		}
	}
}
