/*
 * On confirmation, opens the activity's sell dialog for the stored item name, then clears
 * eventLock. The item list itself is not touched here.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class ItemDeleteConfirmListener  implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	ItemDeleteConfirmListener(Tutorial_MainActivity activity,String itemName){
		this.activity = activity ;
		this.itemName = itemName;
	}
	private final String itemName; 
	public final void onClick(DialogInterface dialog, int which) {
		Tutorial_MainActivity.showSellDialog(activity, itemName);
		activity.eventLock = false;
	}
}
