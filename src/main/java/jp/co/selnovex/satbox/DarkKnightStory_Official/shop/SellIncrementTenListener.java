/*
 * Raises the sell quantity by ten, clamped to the caller's max, and refreshes the payout prompt
 * from the new value.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SellIncrementTenListener implements View.OnClickListener {

	private final int max;

	private final int itemPrice[];

	final ShopActivity activity;

	SellIncrementTenListener(final ShopActivity activity, final int max, final int itemPrice[]) {
		this.activity = activity;
		this.max = max;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		final int currentQuantity = Integer.parseInt( activity.pointText.getText().toString() );

		if ( currentQuantity < max ) {
			int nextQuantity = currentQuantity + 10;
			// For example, with max 12 a quantity of 4 becomes 14 and then 12, and a quantity
			// already at 12 is left unchanged.
			if ( nextQuantity > max ) {
				nextQuantity = max;
			}
			activity.pointText.setText( String.valueOf( nextQuantity ) );
			activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) / 10 ) + activity.getString(R.string.dialog_shop_sell_jw) + "？" );
		}
	}

}
