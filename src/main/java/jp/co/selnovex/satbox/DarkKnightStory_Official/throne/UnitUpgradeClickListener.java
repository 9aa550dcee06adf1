/*
 * Reverses an equip when the first value from getItemStats for pendingName is 100. It strips the
 * prefix with ItemEffects.stripPrefix and writes the plain name back into the selected list slot.
 * It then removes the item from group 3, refreshes the list, re-evaluates equipment sets and
 * recalculates group 3. Unlike the equip path, it shows no set dialog and updates no achievements.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;

final class UnitUpgradeClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;

   UnitUpgradeClickListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.listPosition = this.activity.listView.getFirstVisiblePosition();
      if(this.activity.throneView.getItemEffects().getItemStats(this.activity.pendingName)[0] == 100) {
         this.activity.throneView.getItemEffects();
         this.activity.pendingName = ItemEffects.stripPrefix(this.activity.pendingName);
         // The stripped name replaces the entry in place, so the item stays at the same list
         // position.
         this.activity.throneView.getPlayerData().items.set(this.activity.selectedIndex, this.activity.pendingName);
         this.activity.throneView.getPlayerData().removeItem(this.activity.pendingName, 3);
         this.activity.refreshItemList();
         this.activity.throneView.getPlayerData().matchEquipSet(this.activity.pendingName);
         this.activity.throneView.getPlayerData().upgradeItems(3);
         this.activity.throneView.getPlayerData().recalcStats(3);
      }

   }
}
