/*
 * Raises the purchase quantity by ten, clamped to the same per-item cap as the single-step button:
 * 99 normally, 10 for the three set items. It then refreshes the mode-specific price prompt.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class QuantityIncrementTenListener implements View.OnClickListener {

	private final int itemPrice[];

	private final String itemName;

	final ShopActivity activity;

	QuantityIncrementTenListener(final ShopActivity activity, final String itemName, final int itemPrice[]) {
		this.activity = activity;
		this.itemName = itemName;
		this.itemPrice = itemPrice;
	}

	@Override
	public void onClick(final View view) {
		// These cap rules must stay in step with QuantityIncrementListener, or the two buttons
		// would disagree on the maximum.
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

		// Below the cap the step is applied and then clamped. For example, 95 becomes 105 and then
		// 99, and a set item at 4 becomes 14 and then 10.
		if ( currentQuantity < num ) {
			int nextQuantity = currentQuantity + 10;
			if ( nextQuantity > num ) {
				nextQuantity = num;
			}
			activity.pointText.setText( String.valueOf( nextQuantity ) );
			if ( activity.shopView.isJewelMode() ) {
				// The total comes from the clamped value read back from pointText.
				activity.itemNameText.setText( Integer.toString( itemPrice[7] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_jw) + "？" );
			} else {
				activity.itemNameText.setText( Integer.toString( itemPrice[8] * Integer.parseInt( activity.pointText.getText().toString() ) ) + activity.getString(R.string.dialog_shop_buy_dp) + "？" );
			}
		}
	}

}
