/*
 * Carries out a confirmed purchase of itemName for the count in quantityText. Jewel mode checks
 * gold against prices[7] times the count; DP mode checks crystals against prices[8] times the
 * count. If the balance would go negative, the matching shortage dialog appears and nothing
 * changes. Otherwise the goods are granted and the total deducted. In DP mode a jewel bag, two
 * 闘争の証 sets and three summon names take their own paths. A positive inputCooldown makes the click
 * do nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.DialogInterface;

/** 購入確認ダイアログの「はい」で実処理をするリスナ。 */
final class PurchaseConfirmListener implements DialogInterface.OnClickListener {

	private final String itemName;
	private final int[] prices;
	final Tutorial_ShopActivity activity;

	PurchaseConfirmListener(Tutorial_ShopActivity activity, int[] prices, String itemName) {
		this.activity = activity;
		this.prices = prices;
		this.itemName = itemName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(activity.inputCooldown > 0) {
			return;
		}
		activity.inputCooldown = 6;
		//お金が足りるかの判定
		//ジュエルの場合
		if(activity.playView.isJewelMode()) {
			//金が足りるかの判定
			if(activity.playView.getPlayer().getGold()
							- prices[7]
									* Integer.parseInt(activity.quantityText.getText()
											.toString()) >= 0) {
				//金が足りる場合
				for(int j = 0; j < Integer.parseInt(activity.quantityText
						.getText().toString()); j++) {
					// add(0, ...) puts each copy at the front, so new purchases head the item
					// list.
					activity.playView.getPlayer().items.add(0, itemName);
				}
				activity.playView.getPlayer().addGold(-(prices[7]
						* Integer.parseInt(activity.quantityText.getText()
								.toString())));
			}
			// 足りない場合
			else {
				Tutorial_ShopActivity.showNoJewelDialog(activity);
			}
		}
		//DPの場合
		else {
			//金が足りるかの判定
			if(activity.playView.getPlayer().getCrystals()
							- prices[8]
									* Integer.parseInt(activity.quantityText
											.getText().toString()) < 0) {
				//足りない場合
				Tutorial_ShopActivity.showNoDpDialog(activity);
			} else {
				//Jewel袋
				if(itemName.equals("Jewel袋(5000Jw)")) {
					// This branch credits 5000 jewels per unit and charges DP. No item enters the list.
					activity.playView.getPlayer().addGold(5000
							* Integer.parseInt(activity.quantityText
									.getText().toString()));
					activity.playView.getPlayer().addCrystals(-(prices[8]
									* Integer.parseInt(activity.quantityText
											.getText().toString())));
					//闘争の証セット小
				} else if(itemName.equals("闘争の証セット（小）")) {
					for(int i = 0; i < Integer.parseInt(activity.quantityText
							.getText().toString()); i++) {
						// The small set adds 6 copies per unit at the end of the list; count 2
						// appends 12.
						for(int j = 0; j < 6; j++) {
							activity.playView.getPlayer().items.add("闘争の証");
						}
					}
					activity.playView.getPlayer().addCrystals(-(prices[8]
							* Integer.parseInt(activity.quantityText.getText()
									.toString())));
					//闘争の証セット大
				} else if(itemName.equals("闘争の証セット（大）")) {
					for(int i = 0; i < Integer.parseInt(activity.quantityText
							.getText().toString()); i++) {
						// The large set adds 13 copies per unit; count 3 appends 39.
						for(int j = 0; j < 13; j++) {
							activity.playView.getPlayer().items.add("闘争の証");
						}
					}
					activity.playView.getPlayer().addCrystals(-(prices[8]
							* Integer.parseInt(activity.quantityText.getText()
									.toString())));
				} else {
					//召喚アイテム
					if(itemName.equals("ムーンゴシック")) {
						activity.playView.getTutorialShopCharacters().setCharacterName("ムーンゴシック");
						activity.playView.getTutorialShopCharacters()
								.setSlotEnabled(
										1,
										true);
						activity.playView.getPlayer().addCrystals(-(prices[8]
								* Integer.parseInt(activity.quantityText
										.getText().toString())));
					} else if(itemName.equals("ヴァイスフリル")) {
						activity.playView.getTutorialShopCharacters().setCharacterName("ヴァイスフリル");
						activity.playView.getTutorialShopCharacters()
								.setSlotEnabled(
										2,
										true);
						activity.playView.getPlayer().addCrystals(-(prices[8]
								* Integer.parseInt(activity.quantityText
										.getText().toString())));
					} else if(itemName.equals("ナチュラルエメリー")) {
						activity.playView.getTutorialShopCharacters().setCharacterName("ナチュラルエメリー");
						activity.playView.getTutorialShopCharacters()
								.setSlotEnabled(
										3,
										true);
						activity.playView.getPlayer().addCrystals(-(prices[8]
								* Integer.parseInt(activity.quantityText
										.getText().toString())));
						//その他のアイテム
					} else {
						// Any other name adds count copies at the front and charges prices[8]
						// times the count.
						for(int j = 0; j < Integer.parseInt(activity.quantityText
								.getText().toString()); j++) {
							activity.playView.getPlayer().items.add(0, itemName);
						}
						activity.playView.getPlayer().addCrystals(-(prices[8]
										* Integer.parseInt(activity.quantityText
												.getText().toString())));
					}
				}
			}
		}
	}
}
