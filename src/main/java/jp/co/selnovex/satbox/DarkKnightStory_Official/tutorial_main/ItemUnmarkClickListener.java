/*
 * Dialog button handler that undoes the equip on the item in lastEnemy when its stat 0 is 100. It
 * strips the prefix, writes the bare name back at spareIndex, and unequips that name. It then
 * reloads the list and recomputes the equip set, items and stats.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class ItemUnmarkClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    ItemUnmarkClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.lastPosition = this.activity.itemListView.getFirstVisiblePosition();
        if (this.activity.mainView.getTutorialItemHandler().getItemStats(this.activity.lastEnemy)[0] == 100) {
            this.activity.mainView.getTutorialItemHandler();
            this.activity.lastEnemy = TutorialItemHandler.stripPrefix(this.activity.lastEnemy);
            this.activity.mainView.getPlayer().items.set(this.activity.spareIndex, this.activity.lastEnemy);
            this.activity.mainView.getPlayer().unequipItem(this.activity.lastEnemy, 1);
            this.activity.loadItemList();
            // The matchEquipSet result is discarded here, unlike on equip, so no set-bonus message
            // is shown when unequipping.
            this.activity.mainView.getPlayer().matchEquipSet(this.activity.lastEnemy);
            this.activity.mainView.getPlayer().upgradeItems(1);
            this.activity.mainView.getPlayer().recalculateStats(1);
        }
    }
}
