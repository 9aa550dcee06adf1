/*
 * Toggles the sell list's sort order. It acts only when the sort button is visible and buyMode is
 * set, and it does not check the tap lock or backPending. listReady stores the current direction:
 * true sorts descending by key 2 with the sort_down icon, false sorts ascending with sort_up. It
 * then scrolls to the top and redraws through showSellList.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SortToggleListener implements View.OnClickListener {
	final ShopActivity activity;
	SortToggleListener(ShopActivity a) {
		this.activity = a;
	}
	@Override
	public final void onClick(View v) {
		if (   activity.sortButton.getVisibility() != View.VISIBLE
				|| !activity.buyMode) {
			// ソートボタンが非表示、
			// または購入モード中ではない場合は無効
			return;
		}
		// ソート順を入れ替える
		if (activity.listReady) {
			activity.shopView.getPlayerData().sortDescending(2);
			activity.listReady = false;
			activity.sortButton.setBackgroundResource(R.drawable.sort_down);
		} else {
			activity.shopView.getPlayerData().sortAscending(2);
			activity.listReady = true;
			activity.sortButton.setBackgroundResource(R.drawable.sort_up);
		}

		// カーソル位置を最上段に
		activity.listScrollPosition = 0;

		// 実行
		ShopActivity.showSellList(activity);
	}
}
