/*
 * Lowers the sell quantity by ten, clamped at 1, and refreshes the truncated payout prompt.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SellDecrementTenListener implements View.OnClickListener {

	private final int itemPrice[];

	final ShopActivity activity;

	SellDecrementTenListener(final ShopActivity activity, final int itemPrice[]) {
		this.activity = activity;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		final int currentQuantity = Integer.parseInt( activity.pointText.getText().toString() );

		if ( currentQuantity > 1 ) {
			int nextQuantity = currentQuantity - 10;
			// For example, 8 becomes -2 and then 1, and 25 becomes 15.
			if ( nextQuantity <= 0 ) {
				nextQuantity = 1;
			}
			activity.pointText.setText( String.valueOf( nextQuantity ) );
			// The sell price always uses entry 7 divided by 10, whatever the purchase mode.
			activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) / 10 ) + activity.getString(R.string.dialog_shop_sell_jw) + "？" );
		}
	}

}
