/*
 * Raises the sell quantity by one up to max, the limit passed in by the caller, and refreshes the
 * payout prompt.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SellIncrementListener implements View.OnClickListener {

	/**
	 * Upper bound on the sell quantity, fixed when the listener is built.
	 */
	private final int max;

	private final int itemPrice[];

	final ShopActivity activity;

	SellIncrementListener(final ShopActivity activity, final int max, final int itemPrice[]) {
		this.activity = activity;
		this.max = max;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		final int currentQuantity = Integer.parseInt( activity.pointText.getText().toString() );

		// At max the click is ignored. For example, with max 5, a quantity of 5 stays at 5.
		if ( currentQuantity < max ) {
			activity.pointText.setText( String.valueOf( currentQuantity + 1 ) );
			activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) / 10 ) + activity.getString(R.string.dialog_shop_sell_jw) + "？" );
		}
	}

}
