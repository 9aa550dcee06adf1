package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

final class ShowInModeListener implements android.view.View.OnClickListener {

    ShowInModeListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.busy || activity.actionCooldown > 0) {
            return;
        }
        activity.actionCooldown = 6; // set actionCooldown to 6
        // Acts only when leaving Out mode; pressing while already in still sets the cooldown. Side
        // buttons are hidden here.
        if (!activity.showingIn) {
            activity.showingIn = true;
            activity.headerRow.setVisibility(View.VISIBLE);
            activity.itemList.setVisibility(View.VISIBLE);
            activity.inModeRow.setVisibility(View.VISIBLE);
            activity.modeButton.setText("In");
            activity.gameHolder.getPlayer().selectItemType(7);
            activity.refreshInventory();
            // Stored in savedPosition, while Out mode records its position in scrollPosition.
            activity.savedPosition = activity.itemList.getFirstVisiblePosition();
            activity.sideButton1.setVisibility(View.GONE);
            activity.sideButton2.setVisibility(View.GONE);
            activity.sideButton3.setVisibility(View.GONE);
            activity.sideButton4.setVisibility(View.GONE);
        }
    }
}
