/*
 * Flips the sell list's sort order on each click. dialogOpen holds the current direction: when
 * false the player's items go through sortItemsDescending(2) and the button shows sort_up; when
 * true, sortItemsAscending(2) and sort_down. Either way the list position returns to 0 and
 * showSellList rebuilds it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShopSortClickListener implements View.OnClickListener {
    final Tutorial_ShopActivity activity;

    ShopSortClickListener(Tutorial_ShopActivity host) {
        activity = host;
    }

    public final void onClick(View view) {
        // A hidden or disabled sort button does nothing.
        if (activity.sortButton.getVisibility() != View.VISIBLE || !activity.sortEnabled) {
            return;
        }
        // ソートボタンクリック
        if (activity.dialogOpen) {
            activity.playView.getPlayer().sortItemsAscending(2);
            activity.dialogOpen = false;
            activity.sortButton.setBackgroundResource(R.drawable.sort_down);
        } else {
            activity.playView.getPlayer().sortItemsDescending(2);
            activity.dialogOpen = true;
            activity.sortButton.setBackgroundResource(R.drawable.sort_up);
        }
        activity.sellListPosition = 0;
        Tutorial_ShopActivity.showSellList(activity);
    }
}
