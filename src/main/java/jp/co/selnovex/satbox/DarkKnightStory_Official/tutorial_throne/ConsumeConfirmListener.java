/*
 * Handles the confirm button of the dialog that uses up the item picked from the item list. While
 * the play view is paused, it applies the item's effect, removes the item from the player's items
 * at the index held in turnPhase, redraws the list and clears the pending selection that
 * ItemListClickListener set up.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

final class ConsumeConfirmListener implements DialogInterface.OnClickListener  {
    final Tutorial_ThroneActivity activity;

    ConsumeConfirmListener(Tutorial_ThroneActivity tutorialThroneActivity) { this.activity = tutorialThroneActivity; }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

        if (this.activity.playView.isPaused()) {
            this.activity.listPosition = this.activity.itemList.getFirstVisiblePosition();
            if (this.activity.playView.getPlayer().items.get(this.activity.turnPhase) != null && this.activity.pendingItem != null) {

                this.activity.playView.getTutorialItemHandler().applyItemEffect(this.activity.pendingItem, 3);
                this.activity.playView.getPlayer().removeItemAt(this.activity.turnPhase);
                // Only items whose name ends with 闘争の証 also open the battle reset dialog, and only
                // after the item is already removed.
                if (this.activity.pendingItem.endsWith("闘争の証")) {
                    Tutorial_ThroneActivity.showBattleResetDialog(this.activity);
                }
                this.activity.showItemList();
                this.activity.pendingItem = null;
                this.activity.turnPhase = 0;
                // Every unlocked flag except index 0 is cleared.
                for (int i = 1; i < Achievements.unlocked.length; ++i) {
                    Achievements.unlocked[i] = false;
                }
            }
            return;
        }
    }
}
