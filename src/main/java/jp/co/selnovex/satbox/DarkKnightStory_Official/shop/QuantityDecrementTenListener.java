/*
 * Lowers the purchase quantity by ten, clamping at 1, and refreshes the mode-specific total prompt
 * the same way as the single-step button.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class QuantityDecrementTenListener implements View.OnClickListener {

	private final int itemPrice[];

	final ShopActivity activity;

	QuantityDecrementTenListener(final ShopActivity activity, final int itemPrice[]) {
		this.activity = activity;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		final int currentQuantity = Integer.parseInt( activity.pointText.getText().toString() );

		if ( currentQuantity > 1 ) {
			int nextQuantity = currentQuantity - 10;
			// Steps that would reach zero or below land on 1. For example, 7 becomes -3 and then
			// 1, while 15 becomes 5.
			if ( nextQuantity <= 0 ) {
				nextQuantity = 1;
			}
			activity.pointText.setText( String.valueOf( nextQuantity ) );
			if ( activity.shopView.isJewelMode() ) {
				// Jewel mode prices with itemPrice[7], DP mode with itemPrice[8], multiplied by
				// the quantity read back from pointText.
				activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_jw) + "？" );
			} else {
				activity.itemNameText.setText( Integer.toString( itemPrice[8] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_dp) + "？" );
			}
		}
	}

}
