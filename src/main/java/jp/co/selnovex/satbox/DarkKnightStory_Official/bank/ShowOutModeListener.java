package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

final class ShowOutModeListener implements android.view.View.OnClickListener {

    ShowOutModeListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.busy || activity.actionCooldown > 0) {
            return;
        }
        activity.actionCooldown = 6; // set actionCooldown to 6
        // Acts only when leaving In mode; pressing while already out still sets the cooldown.
        if (activity.showingIn) {
            activity.showingIn = false;
            activity.headerRow.setVisibility(View.VISIBLE);
            activity.itemList.setVisibility(View.VISIBLE);
            activity.inModeRow.setVisibility(View.GONE);
            activity.modeButton.setText("Out");
            activity.showItems(activity.selectedItems);
            // Read after the list is refilled, so it reflects the new contents; the side buttons
            // return in this mode.
            activity.scrollPosition = activity.itemList.getFirstVisiblePosition();
            activity.sideButton1.setVisibility(View.VISIBLE);
            activity.sideButton2.setVisibility(View.VISIBLE);
            activity.sideButton3.setVisibility(View.VISIBLE);
            activity.sideButton4.setVisibility(View.VISIBLE);
        }
    }
}
