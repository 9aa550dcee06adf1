/*
 * Handles the sell dialog's confirm button. It removes the chosen quantity from the player's
 * items, pays a tenth of the price, and rebuilds the sell list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.DialogInterface;

final class SellConfirmListener implements DialogInterface.OnClickListener {

	private final int itemPrice[];

	private final int position;

	private final String itemName;

	final ShopActivity activity;

	SellConfirmListener(final ShopActivity activity, final int position, final String itemName, final int itemPrice[]) {
		this.activity = activity;
		this.position = position;
		this.itemName = itemName;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// Saves the scroll position first, even when the lock blocks the sale, so the list can be
		// restored after showSellList rebuilds it.
		activity.listScrollPosition = activity.itemListView.getFirstVisiblePosition();
		if (activity.keyLockCounter <= 0 ) {
			activity.keyLockCounter = 6;
			// A single unit is removed by its list position; larger amounts are removed by name
			// and count.
			if ( Integer.parseInt(activity.pointText.getText().toString()) == 1 ) {
				activity.shopView.getPlayer().removeItemAt( position );
			} else {
				activity.shopView.getPlayer().removeItems( itemName, Integer.parseInt(activity.pointText.getText().toString()) );
			}
			// Integer division truncates the payout. For example, price 150 and quantity 3 give
			// 450 / 10 = 45, and price 15 with quantity 1 gives 1.
			activity.shopView.getPlayer().addGold( itemPrice[7] * Integer.parseInt(activity.pointText.getText().toString()) / 10 );
			ShopActivity.showSellList(activity);
		}
	}

}
