/*
 * Switches the shop screen into buy mode when clicked, ignoring the click while backPending is set
 * or keyLockCounter is above zero. It shares those fields, along with sellMode and inSubView, with
 * the other shop click listeners on the same ShopActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShopBuyModeClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopBuyModeClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.backPending)
            return;

        if (this.activity.keyLockCounter > 0) {
            return;
        }

        // The lock of 6 is the same value sell mode uses, so further mode clicks are refused until
        // keyLockCounter is back to zero.
        this.activity.keyLockCounter = 6;
        this.activity.sellMode = false;
        this.activity.inSubView = true;

        this.activity.headFrame.setVisibility(View.VISIBLE);
        this.activity.itemListView.setVisibility(View.VISIBLE);
        // Buy mode removes the sale info, while sell mode shows it.
        this.activity.sortButton.setVisibility(View.GONE);
        this.activity.headlineImage.setBackgroundResource(R.drawable.buy);

        // Fairy mode builds the list through showJwList, and any other mode through showDpList.
        if (!this.activity.game.isFairyMode()) {
            ShopActivity.showDpList(this.activity);
        } else {
            ShopActivity.showJwList(this.activity);
        }

        this.activity.listTopPosition = this.activity.itemListView.getFirstVisiblePosition();

        this.activity.itemModeButton.setVisibility(View.VISIBLE);
        this.activity.weaponModeButton.setVisibility(View.VISIBLE);
        this.activity.shieldModeButton.setVisibility(View.VISIBLE);
        this.activity.cosModeButton.setVisibility(View.VISIBLE);
    }
}
