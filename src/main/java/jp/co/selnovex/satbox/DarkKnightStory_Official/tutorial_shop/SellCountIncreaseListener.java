/*
 * Handles the plus button in the sell dialog. It raises the count by one up to maxCount and shows
 * the new total as prices[7] times the count divided by 10.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** 売却時の +ボタンで売却数を増やすリスナ。 */
final class SellCountIncreaseListener implements View.OnClickListener {

	/**
	 * The upper bound is supplied by whoever builds the listener. At maxCount a click leaves the
	 * count unchanged.
	 */
	private final int maxCount;
	private final int[] prices;
	final Tutorial_ShopActivity activity;

	SellCountIncreaseListener(Tutorial_ShopActivity activity, int maxCount,
			int[] prices) {
		this.activity = activity;
		this.maxCount = maxCount;
		this.prices = prices;
	}

	@Override
	public final void onClick(View v) {
		int sellCount = Integer.parseInt(activity.quantityText.getText()
				.toString());
		// ↑
		if(sellCount < maxCount) {
			sellCount++;
			activity.quantityText.setText(String.valueOf(sellCount));
			// For example, prices[7]=40 and the count going 2 to 3 shows 120/10 = 12.
			activity.itemPriceText.setText(""
					+ (prices[7]
							* Integer.parseInt(activity.quantityText.getText()
									.toString()) / 10)
					+ activity.getString(R.string.dialog_shop_sell_jw) + "？");
		}
	}
}
