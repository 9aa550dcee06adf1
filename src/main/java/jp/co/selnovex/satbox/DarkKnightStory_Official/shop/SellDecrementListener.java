/*
 * Lowers the sell quantity by one, never below 1, and shows the payout prompt as itemPrice[7]
 * times quantity divided by 10.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SellDecrementListener implements View.OnClickListener {

	private final int itemPrice[];

	final ShopActivity activity;

	SellDecrementListener(final ShopActivity activity, final int itemPrice[]) {
		this.activity = activity;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		final int currentQuantity = Integer.parseInt( activity.pointText.getText().toString() );

		if ( currentQuantity > 1 ) {
			activity.pointText.setText( String.valueOf( currentQuantity - 1 ) );
			// The payout is recomputed from the new text using the same truncating formula as
			// SellConfirmListener.
			activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) / 10 ) + activity.getString(R.string.dialog_shop_sell_jw) + "？" );
		}
	}

}
