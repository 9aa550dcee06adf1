package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * Opens the stock list in buy mode with the category tabs shown.
 */
final class ShopBuyModeClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopBuyModeClickListener(ShopActivity activity) {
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
        this.activity.sellMode = false;
        this.activity.listOpen = true;

        this.activity.listPanel.setVisibility(0);
        this.activity.itemListView.setVisibility(0);
        // Visibility 8 is GONE. Buy mode removes the sale info, while sell mode shows it.
        this.activity.sellInfoView.setVisibility(8);
        this.activity.modeLabel.setBackgroundResource(R.drawable.buy);

        // Special stock, when present, is listed instead of the normal stock.
        if (this.activity.game.hasSpecialStock()) {
            this.activity.showSpecialStock();
        } else {
            this.activity.showNormalStock();
        }

        // Buy mode keeps its own scroll position, separate from the sell list's.
        this.activity.listPosition = this.activity.itemListView.getFirstVisiblePosition();

        this.activity.categoryTab1.setVisibility(0);
        this.activity.categoryTab2.setVisibility(0);
        this.activity.categoryTab3.setVisibility(0);
        this.activity.categoryTab4.setVisibility(0);
    }
}
