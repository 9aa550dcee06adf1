/*
 * Confirm handler that acts only when the pending item's first stat is exactly 100. It then stores
 * the item's prefix-stripped name at index turnPhase of the player's items, refreshes the item
 * list, and reapplies equipment, stats and upgrades.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;

final class EvolveConfirmListener implements DialogInterface.OnClickListener {
    final Tutorial_ThroneActivity parent;
    EvolveConfirmListener(final Tutorial_ThroneActivity activity)  {
        super();
        this.parent = activity;
    }
    public final void onClick(DialogInterface dialog, int which)  {
        // The scroll position is saved first, so it is kept even when the stat check returns
        // early.
        this.parent.listPosition = this.parent.itemList.getFirstVisiblePosition();
        if(parent.playView.getTutorialItemHandler().getItemStats(parent.pendingItem)[0] != 100) {
            return;
        }
        parent.pendingItem = parent.playView.getTutorialItemHandler().stripPrefix(parent.pendingItem);
        parent.playView.getPlayer().items.set(parent.turnPhase, parent.pendingItem);
        parent.playView.getPlayer().unequipItem(parent.pendingItem, 3);
        parent.showItemList();
        parent.playView.getPlayer().matchEquipSet(parent.pendingItem);
        parent.playView.getPlayer().recalculateStats(3);
        parent.playView.getPlayer().upgradeItems(3);
    }
}
