/*
 * Whichever button is pressed, lastItemName goes to the front of the player's items and
 * mapDialogOpen is cleared.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class ItemAddClickListenerB implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ItemAddClickListenerB(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.playView.getPlayer().items.add(0, activity.lastItemName);
		activity.mapDialogOpen = false;
	}
}
