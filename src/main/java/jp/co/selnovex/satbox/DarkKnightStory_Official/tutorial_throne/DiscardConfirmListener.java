/*
 * Handles the confirm button of the dialog that gives the selected item away instead of using it.
 * While paused, it removes the item at turnPhase from the player's items, rebuilds the list,
 * clears the pending selection and passes itemKey to the throne layer as a gift.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

final class DiscardConfirmListener implements DialogInterface.OnClickListener {
    final Tutorial_ThroneActivity activity;
    private final String itemKey;

    DiscardConfirmListener(Tutorial_ThroneActivity tutorial_ThroneActivity, String itemKey) {
        this.activity = tutorial_ThroneActivity;
        this.itemKey = itemKey;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

        if (this.activity.playView.isPaused()) {
            this.activity.listPosition = this.activity.itemList.getFirstVisiblePosition();
            // Both the slot at turnPhase and pendingItem must be set, so a second confirm after
            // the reset below finds pendingItem null and does nothing.
            if (this.activity.playView.getPlayer().items.get(this.activity.turnPhase) != null && this.activity.pendingItem != null) {
                this.activity.playView.getPlayer().removeItemAt(this.activity.turnPhase);
                this.activity.showItemList();
                this.activity.pendingItem = null;
                this.activity.turnPhase = 0;
                this.activity.listPosition = this.activity.itemList.getFirstVisiblePosition();
                this.activity.playView.getThroneLayer().giveGift(itemKey);

                for (int i = 1; i < Achievements.unlocked.length; ++i) {
                    Achievements.unlocked[i] = false;
                }
            }
            return;
        }
    }
}
