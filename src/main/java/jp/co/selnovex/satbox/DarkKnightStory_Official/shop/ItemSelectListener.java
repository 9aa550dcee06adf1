/*
 * Applies the costume picked in a list dialog: the tapped index selects a name from items, which
 * becomes the shop scene's costume before the costume dialog is dismissed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ItemSelectListener implements DialogInterface.OnClickListener {

	/**
	 * Raw list whose entries are cast to String; the dialog's index must fall inside it.
	 */
	private final ArrayList items;

	final ShopActivity activity;

	ItemSelectListener(final ShopActivity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Taps are dropped while keyLockCounter is positive; a handled tap sets it to 6, which
		// also blocks the purchase and sell confirm listeners.
		if (activity.keyLockCounter > 0 ) {
			return;
		} else if (activity.keyLockCounter <= 0) {
			activity.keyLockCounter = 6;
			activity.shopView.getShopScene().setCostume( ( String ) items.get(which) );
			activity.costumeDialog.dismiss();
		}
	}

}
