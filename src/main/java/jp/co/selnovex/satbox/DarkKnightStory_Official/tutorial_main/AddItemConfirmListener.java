/*
 * Dialog button handler that inserts the stored item name at index 0 of the player's item list,
 * shifting existing items back one, then clears the activity's eventLock.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class AddItemConfirmListener  implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	AddItemConfirmListener(Tutorial_MainActivity activity, String itemName){
		this.activity = activity ;
		this.itemName = itemName;
	}
	private final String itemName; 
	public final void onClick(DialogInterface dialog, int which) {
		activity.mainView.getPlayer().items.add(0, itemName) ;
		activity.eventLock = false;	
	}
}
