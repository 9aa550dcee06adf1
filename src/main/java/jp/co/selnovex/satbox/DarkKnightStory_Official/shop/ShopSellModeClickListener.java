package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * Opens the player's own items in sell mode, with sale info shown and category tabs removed.
 */
final class ShopSellModeClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopSellModeClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.inputLocked)
            return;

        if (this.activity.clickWait > 0) {
            return;
        }

        this.activity.clickWait = 6;
        this.activity.sellMode = true;
        this.activity.listOpen = true;

        this.activity.listPanel.setVisibility(0);
        this.activity.itemListView.setVisibility(0);
        this.activity.sellInfoView.setVisibility(0);
        this.activity.modeLabel.setBackgroundResource(R.drawable.sell);
        // The player's items are prepared before the sell list is built from them.
        this.activity.game.getPlayer().prepareItems(2);
        this.activity.showSellItems();

        // Stored separately from listPosition, so buy and sell lists keep their own scroll
        // positions.
        this.activity.sellListPosition = this.activity.itemListView.getFirstVisiblePosition();

        // The category tabs take no space in sell mode.
        this.activity.categoryTab1.setVisibility(8);
        this.activity.categoryTab2.setVisibility(8);
        this.activity.categoryTab3.setVisibility(8);
        this.activity.categoryTab4.setVisibility(8);
    }
}
