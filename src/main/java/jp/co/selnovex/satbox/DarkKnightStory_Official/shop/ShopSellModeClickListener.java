/*
 * Switches the shop screen into sell mode when clicked, guarded by backPending and keyLockCounter
 * like the buy button. It mirrors buy mode by setting sellMode true, showing the sort button and
 * the sell headline, and hiding the four category buttons.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShopSellModeClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopSellModeClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.backPending)
            return;

        if (this.activity.keyLockCounter > 0) {
            return;
        }

        this.activity.keyLockCounter = 6;
        this.activity.sellMode = true;
        this.activity.inSubView = true;

        this.activity.headFrame.setVisibility(View.VISIBLE);
        this.activity.itemListView.setVisibility(View.VISIBLE);
        this.activity.sortButton.setVisibility(View.VISIBLE);
        this.activity.headlineImage.setBackgroundResource(R.drawable.sell);
        // upgradeItems(2) runs on the player before showSellList, so the sell list is built from
        // the player's items as they stand after that call.
        this.activity.game.getPlayer().upgradeItems(2);
        ShopActivity.showSellList(this.activity);

        // The position is stored in listScrollPosition, not in listTopPosition as in buy mode.
        this.activity.listScrollPosition = this.activity.itemListView.getFirstVisiblePosition();

        this.activity.itemModeButton.setVisibility(View.GONE);
        this.activity.weaponModeButton.setVisibility(View.GONE);
        this.activity.shieldModeButton.setVisibility(View.GONE);
        this.activity.cosModeButton.setVisibility(View.GONE);
    }
}
