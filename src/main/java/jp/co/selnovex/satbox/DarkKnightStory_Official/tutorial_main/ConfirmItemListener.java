/*
 * Any button opens the sell dialog for the activity's current itemName through the static
 * showSellDialog; the clicked button index is not consulted.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class ConfirmItemListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;

	ConfirmItemListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Tutorial_MainActivity.showSellDialog(activity, activity.itemName);
	}
}
