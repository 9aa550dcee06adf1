/*
 * Handles the plus button in the buy dialog. It raises the count in quantityText by one, up to 30,
 * and rewrites itemPriceText as unit price times the new count.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** 購入時の +ボタンで購入数を増やすリスナ。 */
final class BuyCountIncreaseListener implements View.OnClickListener {

	private final int[] prices;
	final Tutorial_ShopActivity activity;

	BuyCountIncreaseListener(Tutorial_ShopActivity activity, int[] prices) {
		this.activity = activity;
		this.prices = prices;
	}

	@Override
	public final void onClick(View v) {
		int buyCount = Integer.parseInt(activity.quantityText.getText()
				.toString());
		// ↑
		if(buyCount < 30) {
			buyCount++;
			activity.quantityText.setText(String.valueOf(buyCount));
			//購入ボタンの値段表示を変更
			if(activity.playView.isJewelMode()) {
				activity.itemPriceText.setText(""
						+ (prices[7]
								* Integer.parseInt(activity.quantityText
										.getText().toString()))
						+ activity.getString(R.string.dialog_shop_buy_jw) + "？");
			} else {
				activity.itemPriceText.setText(""
						+ (prices[8]
								* Integer.parseInt(activity.quantityText
										.getText().toString()))
						+ activity.getString(R.string.dialog_shop_buy_dp) + "？");
			}
		}
	}
}
