/*
 * Handles the purchase dialog's confirm button. It parses the quantity from pointText, checks that
 * the balance covers unit price times quantity, delivers the goods, then deducts the cost. In
 * jewel mode the price is itemPrice[7] charged to gold; otherwise it is itemPrice[8] charged to
 * gems. ItemList.directStore chooses between adding one entry per unit to the player's item list
 * and a single depositItem call with the count. keyLockCounter, shared with the other dialog
 * listeners, ignores repeated confirms while it is positive.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * Price table shared with the quantity listeners; only entries 7 and 8 are read here.
	 */
	private final int itemPrice[];

	private final String itemName;

	final ShopActivity activity;

	PurchaseConfirmListener(final ShopActivity activity, final int itemPrice[], final String itemName) {
		this.activity = activity;
		this.itemPrice = itemPrice;
		this.itemName = itemName;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// Setting the counter to 6 before anything else keeps a second confirm from charging twice
		// while the counter stays positive.
		if (activity.keyLockCounter <= 0 ) {
			activity.keyLockCounter = 6;
			if ( activity.shopView.isJewelMode() ) { // jw購入モード
				// A balance that would go negative shows the refusal dialog and changes nothing.
				// For example, gold 1000 with price 300 and quantity 4 gives 1000 - 1200 < 0; an
				// exact match leaves the balance at 0 and is allowed.
				if ( activity.shopView.getPlayer().getGold() - itemPrice[7] * Integer.parseInt(activity.pointText.getText().toString()) < 0 ) {
					ShopActivity.showNoJwDialog(activity);
				} else {
					if ( ! ItemList.directStore ) {
						// Without directStore, each unit becomes its own list entry, inserted at the
						// front.
						for (int i = 0; i < Integer.parseInt(activity.pointText.getText().toString()); i++) {
							activity.shopView.getPlayer().items.add(0, itemName);
						}
					} else {
						activity.shopView.depositItem( itemName, Integer.parseInt(activity.pointText.getText().toString()) );
					}
					// Gold is charged only after delivery. The same quantity parse feeds both
					// steps, so the amount delivered and the amount charged match.
					activity.shopView.getPlayer().addGold( 0 - itemPrice[7] * Integer.parseInt(activity.pointText.getText().toString()) );
				}
			} else { // dp購入モード
				// Same affordability rule as above, applied to gems with itemPrice[8].
				if ( activity.shopView.getPlayer().getGems() - itemPrice[8] * Integer.parseInt(activity.pointText.getText().toString()) < 0 ) {
					ShopActivity.showNoDpDialog(activity);
				} else {
					// Adds 5000 jewels per unit; the DP charge comes from the shared deduction at the end
					// of this buying branch.
					if ( itemName.equals("Jewel袋(5000Jw)") ) { // jewel袋
						activity.shopView.getPlayer().addGold( 5000 * Integer.parseInt(activity.pointText.getText().toString()) );
					} else if ( itemName.equals("闘争の証セット（小）") ) {
						if ( ! ItemList.directStore ) {
							for (int i = 0; i < Integer.parseInt(activity.pointText.getText().toString()); i++) {
								for (int j = 0; j < 6; j++) {
									activity.shopView.getPlayer().items.add("闘争の証");
								}
							}
						} else {
							activity.shopView.depositItem( "闘争の証", Integer.parseInt(activity.pointText.getText().toString()) * 6 );
						}
						activity.shopView.getPlayer().addGems( 0 - itemPrice[8] * Integer.parseInt(activity.pointText.getText().toString()) );
						// Returning here after the charge keeps the shared gem deduction at the
						// end of the branch from being applied a second time.
						return;
					} else if ( itemName.equals("闘争の証セット（大）") ) {
						if ( ! ItemList.directStore ) {
							for (int i = 0; i < Integer.parseInt(activity.pointText.getText().toString()); i++) {
								for (int j = 0; j < 13; j++) {
									activity.shopView.getPlayer().items.add("闘争の証");
								}
							}
						} else {
							activity.shopView.depositItem( "闘争の証", Integer.parseInt(activity.pointText.getText().toString()) * 13 );
						}
						activity.shopView.getPlayer().addGems( 0 - itemPrice[8] * Integer.parseInt(activity.pointText.getText().toString()) );
						return;
					} else if ( itemName.equals("リバースカードセット") ) {
						if ( ! ItemList.directStore ) {
							for (int i = 0; i < Integer.parseInt(activity.pointText.getText().toString()); i++) {
								for (int j = 0; j < 6; j++) {
									activity.shopView.getPlayer().items.add("リバースカード");
								}
							}
						} else {
							activity.shopView.depositItem( "リバースカード", Integer.parseInt(activity.pointText.getText().toString()) * 6 );
						}
						activity.shopView.getPlayer().addGems( 0 - itemPrice[8] * Integer.parseInt(activity.pointText.getText().toString()) );
						return;
					} else if (itemName.equals("ムーンゴシック")) {
						activity.shopView.getShopScene().setCostume( "ムーンゴシック" );
						activity.shopView.getShopScene().setUnlocked(1, true);
					} else if (itemName.equals("ヴァイスフリル")) {
						activity.shopView.getShopScene().setCostume( "ヴァイスフリル" );
						activity.shopView.getShopScene().setUnlocked(2, true);
					} else if (itemName.equals("ナチュラルエメリー")) {
						activity.shopView.getShopScene().setCostume( "ナチュラルエメリー" );
						activity.shopView.getShopScene().setUnlocked(3, true);
					} else if (itemName.equals("ダークラビ")) {
						activity.shopView.getShopScene().setCostume( "ダークラビ" );
						activity.shopView.getShopScene().setUnlocked(4, true);
					} else if (itemName.equals("ローズラビ")) {
						activity.shopView.getShopScene().setCostume( "ローズラビ" );
						activity.shopView.getShopScene().setUnlocked(5, true);
					} else if (itemName.equals("ストロベリーサンデー")) {
						activity.shopView.getShopScene().setCostume( "ストロベリーサンデー" );
						activity.shopView.getShopScene().setUnlocked(6, true);
					} else if (itemName.equals("キューティビキニ（青）")) {
						activity.shopView.getShopScene().setCostume( "キューティビキニ（青）" );
						activity.shopView.getShopScene().setUnlocked(7, true);
					} else if (itemName.equals("キューティビキニ（赤）")) {
						activity.shopView.getShopScene().setCostume( "キューティビキニ（赤）" );
						activity.shopView.getShopScene().setUnlocked(8, true);
					} else if (itemName.equals("キューティビキニ（黒）")) {
						activity.shopView.getShopScene().setCostume( "キューティビキニ（黒）" );
						activity.shopView.getShopScene().setUnlocked(9, true);
					} else if (itemName.equals("キューティビキニ（チェック）")) {
						activity.shopView.getShopScene().setCostume( "キューティビキニ（チェック）" );
						activity.shopView.getShopScene().setUnlocked(10, true);
					} else if ( ! ItemList.directStore ) {
						for (int i = 0; i < Integer.parseInt(activity.pointText.getText().toString()); i++) {
							activity.shopView.getPlayer().items.add(0, itemName);
						}
					} else {
						activity.shopView.depositItem( itemName, Integer.parseInt(activity.pointText.getText().toString()) );
					}
					// Shared deduction reached by the jewel bag, the costume branches and the
					// ordinary-item branch.
					activity.shopView.getPlayer().addGems( 0 - itemPrice[8] * Integer.parseInt(activity.pointText.getText().toString()) );
				}
			}
		}
	}

}
