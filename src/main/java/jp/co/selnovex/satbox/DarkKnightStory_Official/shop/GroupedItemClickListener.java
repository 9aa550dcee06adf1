/*
 * Opens the sell dialog for a row of the grouped inventory list. After the tap-lock check it
 * rebuilds the shown list: each name in ItemTable.groupedNames appears once, at its first
 * occurrence, and every other item appears each time it is held. It then maps the tapped row back
 * to a position in the player's raw item list using knowCount, and passes the item and that
 * position to ShopActivity.showSellDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

/**
 * インベントリアイテムがクリックされた時の処理（まとまり有り）
 *
 */
final class GroupedItemClickListener implements AdapterView.OnItemClickListener {

	final ShopActivity activity;
	private final boolean[] already;
	private final int[] knowCount;

	GroupedItemClickListener(ShopActivity a, boolean[] l, int[] k) {
		this.activity = a;
		this.already = l;
		this.knowCount = k;
	}

	/**
	 * アイテム選択中ボタンのクリック処理
	 */
	@Override
	public final void onItemClick(AdapterView adapter, View v, int index,
								  long id) {
		if (activity.backPending ||
				activity.keyLockCounter > 0) {
			// ボタン連打用のガードが発動
			return;
		}
		// 連打用のインターバルをカウント
		activity.keyLockCounter = 6;

		// 配列の全要素を初期化
		for (int i = 0; i < ItemTable.groupedNames.length; i++) {
			// already is supplied by the caller and reused on every tap, so it is cleared before
			// each rebuild. It must have at least groupedNames.length entries.
			already[i] = false;
		}

		// 同じアイテム名をグループ化
		List<String> invIdx = new ArrayList<String>();
		for (int j = 0; j < activity.shopView.getPlayerData().items.size(); j++) {
			boolean found = false;
			for (int k = 0; k < ItemTable.groupedNames.length; k++) {
				if ((activity.shopView.getPlayerData().items.get(j))
						.equals(ItemTable.groupedNames[k])) {
					if (!already[k]) {
						// 未登録のアイテム
						already[k] = true;
						invIdx.add((activity.shopView.getPlayerData().items.get(j)));
					}
					found = true;
				}
			}
			if (!found) {// 該当なしはそのまま登録
				invIdx.add((activity.shopView.getPlayerData().items.get(j)));
			}
		}
		// 表示位置を退避
		activity.itemListView = (ListView) adapter;

		// index1 adds up the hidden copies above the tapped row: each earlier row whose name is
		// groupedNames[j], with knowCount[j] > 1, adds knowCount[j] - 1. Example: rows [Potion
		// (knowCount 3), Sword] and a tap on row 1 give index1 = 2, so showSellDialog gets
		// position 3.
		int index1 = 0;
		if(index > 0) {
			// 1つにまとめられたアイテムの残り個数分を加算する
			for (int i = index - 1; i >= 0; i--) {
				for (int j = 0; j < ItemTable.groupedNames.length; j++) {
					if ((invIdx.get(i)).equals(ItemTable.groupedNames[j])
							&& knowCount[j] > 1) {
						index1 += (knowCount[j] - 1);
					}
				}
			}
		}

		// 要求されたアイテムの情報画面を開く
		String shopItem = invIdx.get(index);
		ShopActivity.showSellDialog(activity, shopItem, index1 + index);
	}

}
