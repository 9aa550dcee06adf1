/*
 * On confirmation, clears eventLock, fetches the stored item's stats array and credits the player
 * a tenth of entry 7 as gold. Integer division truncates, so 95 yields 9.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class ItemUseConfirmListener  implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	ItemUseConfirmListener(Tutorial_MainActivity activity, String itemName){
		this.activity = activity ;
		this.itemName = itemName;
	}
	private final String itemName; 
	public final void onClick(DialogInterface dialog, int which) {
		activity.eventLock = false;	
		int[] status = activity.mainView.getTutorialItemHandler().getItemStats(itemName);
		activity.mainView.getPlayer().addGold(status[7] / 10);
	}
}
