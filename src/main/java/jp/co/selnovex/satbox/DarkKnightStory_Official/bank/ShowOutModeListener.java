/*
 * Puts the bank screen into the "Out" view. It lists bank contents for the activity's current tab
 * through refreshBankList, shows the return, buy, sell and item-mode buttons, and hides the sort
 * button. It clears listLoaded, the mode flag ShowInModeListener sets.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

final class ShowOutModeListener implements android.view.View.OnClickListener {

    ShowOutModeListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.busy || activity.cooldown > 0) {
            return;
        }
        activity.cooldown = 6; // set actionCooldown to 6
        // When already in Out mode, only the cooldown is set. Both mode handlers return early
        // while busy or cooling down.
        if (activity.listLoaded) {
            activity.listLoaded = false;
            activity.head.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.sortButton.setVisibility(View.GONE);
            activity.headline.setText("Out");
            BankActivity.refreshBankList(activity, activity.tab);
            // Unlike In mode, the position goes to scrollPosition, the field the confirm dialogs
            // also update.
            activity.scrollPosition = activity.listView.getFirstVisiblePosition();
            activity.returnButton.setVisibility(View.VISIBLE);
            activity.buyButton.setVisibility(View.VISIBLE);
            activity.sellButton.setVisibility(View.VISIBLE);
            activity.itemModeButton.setVisibility(View.VISIBLE);
        }
    }
}
