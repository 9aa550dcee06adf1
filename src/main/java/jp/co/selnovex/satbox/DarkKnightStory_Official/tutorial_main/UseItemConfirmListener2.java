package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class UseItemConfirmListener2 implements DialogInterface.OnClickListener  {
	final Tutorial_MainActivity activity;
	UseItemConfirmListener2(Tutorial_MainActivity activity, String itemName){
		this.activity = activity ;
		this.itemName = itemName;
	}
	private final String itemName; 
	public final void onClick(DialogInterface dialog, int which) {
		// eventLock is cleared only after showPickupDialog, so it stays set while the dialog is built.
		Tutorial_MainActivity.showPickupDialog(activity, itemName);
		activity.eventLock = false;
	}

}
