/*
 * Lowers the purchase quantity in pointText by one, never below 1, and rewrites the price prompt
 * in itemNameText. The prompt uses itemPrice[7] with the jewel label in jewel mode and
 * itemPrice[8] with the DP label otherwise.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class QuantityDecrementListener implements View.OnClickListener {

	private final int itemPrice[];

	final ShopActivity activity;

	QuantityDecrementListener(final ShopActivity activity, final int itemPrice[]) {
		this.activity = activity;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		final int currentQuantity = Integer.parseInt( activity.pointText.getText().toString() );

		// At 1 the click does nothing, so the quantity never reaches 0.
		if ( currentQuantity > 1 ) {
			activity.pointText.setText( String.valueOf( currentQuantity - 1 ) );
			if ( activity.shopView.isJewelMode() ) {
				// The total is recomputed from the text just written. For example, price 120 after
				// going from 3 to 2 shows 240 followed by the jewel label and "？".
				activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_jw) + "？" );
			} else {
				activity.itemNameText.setText( Integer.toString( itemPrice[8] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_dp) + "？" );
			}
		}
	}

}
