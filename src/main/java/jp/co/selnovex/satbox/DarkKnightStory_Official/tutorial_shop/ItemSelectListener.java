/*
 * Applies a pick from a list dialog. The string at the chosen index becomes the tutorial shop
 * characters' name and communityDialog is dismissed, unless inputCooldown is still positive.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.DialogInterface;

import java.util.ArrayList;

/** リストで選んだ項目を登録してダイアログを閉じるリスナ。 */
final class ItemSelectListener implements DialogInterface.OnClickListener {

	private final ArrayList items;
	final Tutorial_ShopActivity activity;

	ItemSelectListener(Tutorial_ShopActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(activity.inputCooldown > 0) {
			return;
		}
		activity.inputCooldown = 6;
		// which indexes items directly, so the entry must be a String or the cast throws
		// ClassCastException.
		activity.playView.getTutorialShopCharacters().setCharacterName((String)items.get(which));
		activity.communityDialog.dismiss();
	}
}
