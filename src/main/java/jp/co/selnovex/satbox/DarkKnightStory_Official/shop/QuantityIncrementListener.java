/*
 * Raises the purchase quantity by one up to a per-item cap and refreshes the price prompt for the
 * current currency mode. The cap is 99 by default and 10 for the three set items, matching the
 * bundles PurchaseConfirmListener expands.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class QuantityIncrementListener implements View.OnClickListener {

	private final int itemPrice[];

	private final String itemName;

	final ShopActivity activity;

	QuantityIncrementListener(final ShopActivity activity, final String itemName, final int itemPrice[]) {
		this.activity = activity;
		this.itemName = itemName;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		// Default ceiling for ordinary items; the checks below lower it to 10 when itemName
		// exactly equals one of the set names.
		int num = 99;
		final int currentQuantity = Integer.parseInt( activity.pointText.getText().toString() );

		if ( itemName.equals( "闘争の証セット（小）" ) ) {
			num = 10;
		}
		if ( itemName.equals( "闘争の証セット（大）" ) ) {
			num = 10;
		}
		if ( itemName.equals( "リバースカードセット" ) ) {
			num = 10;
		}

		// At the cap the click is ignored. For example, a set item at 10 stays at 10, and an
		// ordinary item at 98 goes to 99.
		if ( currentQuantity < num ) {
			activity.pointText.setText( String.valueOf( currentQuantity + 1 ) );
			// The label multiplies the mode's unit price (entry 7 for jewels, entry 8 for DP) by
			// the new quantity.
			if ( activity.shopView.isJewelMode() ) {
				activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_jw) + "？" );
			} else {
				activity.itemNameText.setText( Integer.toString( itemPrice[8] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_dp) + "？" );
			}
		}
	}

}
