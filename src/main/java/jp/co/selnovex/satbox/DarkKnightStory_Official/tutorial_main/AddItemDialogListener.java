/*
 * On a button press, puts activity.itemName first in the player's items list, shifting existing
 * entries down one, and resets eventLock to false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class AddItemDialogListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;

	AddItemDialogListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mainView.getPlayer().items.add(0, activity.itemName);
		activity.eventLock = false;
	}
}
