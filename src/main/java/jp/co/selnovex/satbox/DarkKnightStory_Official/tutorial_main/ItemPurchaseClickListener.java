/*
 * Dialog button handler that equips the item named in lastEnemy, unless that item's stat 0 is 100.
 * It unequips and then equips that name, and shows a bonus when matchEquipSet returns a nonzero
 * value. Both the list entry and lastEnemy get an "E " prefix, then the list is reloaded. Finally
 * it refreshes the target guide, upgrades items, recalculates stats and may play a sound.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class ItemPurchaseClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    ItemPurchaseClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.lastPosition = this.activity.itemListView.getFirstVisiblePosition();
        // When stat 0 equals 100 the tap does nothing here; ItemUnmarkClickListener acts only in
        // that case.
        if (this.activity.mainView.getTutorialItemHandler().getItemStats(this.activity.lastEnemy)[0] != 100) {
            this.activity.mainView.getPlayer().unequipItem(this.activity.lastEnemy, 1);
            this.activity.mainView.getPlayer().equipItem(this.activity.lastEnemy, 1);
            // The parameter i is reused to hold the set-match result; zero means no bonus is
            // shown.
            i = this.activity.mainView.getPlayer().matchEquipSet(this.activity.lastEnemy);
            if (i != 0) {
                Tutorial_MainActivity.showEquipBonus(this.activity, i);
            }
            // Writing the prefixed name to both places keeps the list entry and lastEnemy equal,
            // and ItemUnmarkClickListener later passes lastEnemy to stripPrefix.
            this.activity.mainView.getPlayer().items.set(this.activity.spareIndex, "E " + this.activity.lastEnemy);
            this.activity.lastEnemy = "E " + this.activity.lastEnemy;
            this.activity.loadItemList();
            // If slot one's stat 1 is 6, the bow target is shown; any other value shows the normal
            // target. Either call happens only when the guide has a sprite.
            if (this.activity.mainView.getTutorialItemHandler().getItemStats(this.activity.mainView.getPlayer().getSlotOne())[1] == 6) {
                if (this.activity.mainView.getTargetGuide().getSprite() != null) {
                    this.activity.mainView.getTargetGuide().showBowTarget();
                }
            } else if (this.activity.mainView.getTargetGuide().getSprite() != null) {
                this.activity.mainView.getTargetGuide().showTarget();
            }
            this.activity.mainView.getPlayer().upgradeItems(1);
            this.activity.mainView.getPlayer().recalculateStats(1);
            // Plays sound 6 at volume 0.5 on both channels, without looping, only when
            // isBgmEnabled returns true.
            if (this.activity.mainView.isBgmEnabled()) {
                this.activity.mainView.getSoundPool().play(this.activity.mainView.getSoundId(6), 0.5f, 0.5f, 0, 0, 1.0f);
            }
        }
    }
}
