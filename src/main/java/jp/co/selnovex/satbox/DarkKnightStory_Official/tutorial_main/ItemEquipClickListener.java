/*
 * Dialog button handler that consumes the item selected in the activity, using lastEnemy as its
 * name and spareIndex as its list position. When the view's checks pass, it passes the name to
 * applyItemEffect and removes the entry at spareIndex. It then reloads the item list and clears
 * the selection.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ItemEquipClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    ItemEquipClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Acts only while the item page is shown; a nonzero action state shows a message instead.
        if (this.activity.mainView.isBlackout()) {
            if (this.activity.mainView.getBattleStep() != 0) {
                Tutorial_MainActivity.showEquipBlockedMessage(this.activity);
            } else {
                // Saves the first visible row in lastPosition before the list is reloaded further
                // down.
                this.activity.lastPosition = this.activity.itemListView.getFirstVisiblePosition();
                // Both the slot entry and the selected name must be non-null; once the reset below
                // sets lastEnemy to null, a repeated tap does nothing.
                if (this.activity.mainView.getPlayer().items.get(this.activity.spareIndex) != null && this.activity.lastEnemy != null) {
                    this.activity.mainView.getTutorialItemHandler();
                    this.activity.itemNameImage.setBackgroundResource(R.drawable.sort_icon);
                    this.activity.mainView.getTutorialItemHandler().applyItemEffect(this.activity.lastEnemy, 1);
                    // The entry is removed after applyItemEffect, and the name in lastEnemy is
                    // still read afterwards for the suffix check.
                    this.activity.mainView.getPlayer().removeItemAt(this.activity.spareIndex);
                    // The check is endsWith, so any name ending with this suffix, with or without
                    // a leading prefix, opens the extra dialog.
                    if (this.activity.lastEnemy.endsWith("闘争の証")) {
                        Tutorial_MainActivity.showBattleProofDialog(this.activity);
                    }
                    this.activity.loadItemList();
                    // lastEnemy is set to null and spareIndex to 0, so no item stays selected
                    // after use.
                    this.activity.lastEnemy = null;
                    this.activity.spareIndex = 0;
                    this.activity.mainView.getItemInfoPanel().setItemName((String) null);
                    // The battle step is set to 1 only while inBattle is true; outside battle it
                    // is left unchanged.
                    if (this.activity.inBattle) {
                        this.activity.mainView.setBattleStep(1);
                    }
                }
            }
        }
    }
}
