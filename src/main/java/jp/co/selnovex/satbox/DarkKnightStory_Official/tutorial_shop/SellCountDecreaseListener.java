/*
 * Handles the minus button in the sell dialog. It lowers the count by one, never below 1, and
 * shows prices[7] times the count divided by 10 with the jewel suffix.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** 売却時の −ボタンで売却数を減らすリスナ。 */
final class SellCountDecreaseListener implements View.OnClickListener {

	private final int[] prices;
	final Tutorial_ShopActivity activity;

	SellCountDecreaseListener(Tutorial_ShopActivity activity, int[] prices) {
		this.activity = activity;
		this.prices = prices;
	}

	@Override
	public final void onClick(View v) {
		int sellCount = Integer.parseInt(activity.quantityText.getText()
				.toString());
		// ↓
		if(sellCount > 1) {
			sellCount--;
			activity.quantityText.setText(String.valueOf(sellCount));
			// The product is divided once. Price 15 and count 2 give 30/10 = 3, where summing a
			// per-unit 15/10 would give 2.
			activity.itemPriceText.setText(""
					+ (prices[7]
							* Integer.parseInt(activity.quantityText.getText()
									.toString()) / 10)
					+ activity.getString(R.string.dialog_shop_sell_jw) + "？");
		}

	}
}
