/*
 * Switches the bank screen into the "In" view. It shows the player's inventory list sorted with
 * sortAscending(7) and hides the return, buy, sell and item-mode buttons. The listLoaded flag
 * records the current mode and is shared with ShowOutModeListener, which reverses these changes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

final class ShowInModeListener implements android.view.View.OnClickListener {

    ShowInModeListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.busy || activity.cooldown > 0) {
            return;
        }
        activity.cooldown = 6; // set actionCooldown to 6
        // Runs only when not already in this mode, so repeated taps just spend the cooldown.
        if (!activity.listLoaded) {
            activity.listLoaded = true;
            activity.head.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.sortButton.setVisibility(View.VISIBLE);
            activity.headline.setText("In");
            activity.bankView.getPlayer().sortAscending(7);
            activity.refreshInventory();
            // The first visible position is read after refreshInventory and kept in savedPosition.
            activity.savedPosition = activity.listView.getFirstVisiblePosition();
            activity.returnButton.setVisibility(View.GONE);
            activity.buyButton.setVisibility(View.GONE);
            activity.sellButton.setVisibility(View.GONE);
            activity.itemModeButton.setVisibility(View.GONE);
        }
    }
}
