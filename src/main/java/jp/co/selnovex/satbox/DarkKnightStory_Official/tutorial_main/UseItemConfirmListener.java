/*
 * On confirmation, opens the activity's pickup dialog for the stored item name. Unlike the other
 * confirm listeners here, it does not clear eventLock.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class UseItemConfirmListener implements DialogInterface.OnClickListener{
	final Tutorial_MainActivity activity;
	UseItemConfirmListener(Tutorial_MainActivity activity,String itemName){
		this.activity = activity ;
		this.itemName = itemName;
	}
	private final String itemName; 
	public final void onClick(DialogInterface dialog, int which) {
		
		Tutorial_MainActivity.showPickupDialog(activity, itemName);
	}
}
