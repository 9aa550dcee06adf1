/*
 * Sells count copies of itemName once confirmed. It removes them from the player's items, credits
 * one tenth of prices[7] times the count in gold, and rebuilds the sell list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.DialogInterface;

/** 売却確認ダイアログの「はい」で実処理をするリスナ。 */
final class SellConfirmListener implements DialogInterface.OnClickListener {

	private final String itemName;
	private final int position;
	private final int[] prices;
	final Tutorial_ShopActivity activity;

	SellConfirmListener(Tutorial_ShopActivity activity, int position,
			String itemName, int[] prices) {
		this.activity = activity;
		this.position = position;
		this.itemName = itemName;
		this.prices = prices;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//あとで戻ってきた時のために記憶
		activity.sellListPosition = activity.itemList.getFirstVisiblePosition();
		if(activity.inputCooldown > 0) {
			return;
		}
		activity.inputCooldown = 6;
		// A single unit is removed by its list position; larger counts are removed by name and
		// count.
		if(Integer.parseInt(activity.quantityText.getText().toString()) == 1) {
			activity.playView.getPlayer().removeItemAt(position);
		} else {
			activity.playView.getPlayer().removeItem(itemName,
					Integer.parseInt(activity.quantityText.getText().toString()));
		}
		// Multiplication comes before the integer division. For example, prices[7]=25 and count 3
		// give 75/10 = 7.
		activity.playView.getPlayer().addGold(
				prices[7]
						* Integer.parseInt(activity.quantityText.getText()
								.toString()) / 10);
		Tutorial_ShopActivity.showSellList(activity);
	}
}
