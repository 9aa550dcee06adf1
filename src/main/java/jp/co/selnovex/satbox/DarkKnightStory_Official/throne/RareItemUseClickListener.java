/*
 * Gift path for rare items. It removes the selected entry, refreshes the list and calls onGift
 * with the constructor's item name. It shares the "Achieve4Click" counter but unlocks Achieve4
 * only when the count reaches 50. It also sets unlock slot 0 directly before reloading the other
 * slots from preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RareItemUseClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;
   private final String itemName;

   RareItemUseClickListener(ThroneActivity activity, String itemName) {
      this.activity = activity;
      this.itemName = itemName;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(this.activity.throneView.isPaused()) {
         this.activity.listPosition = this.activity.listView.getFirstVisiblePosition();
         if(this.activity.throneView.getPlayerData().items.get(this.activity.selectedIndex) != null && this.activity.pendingName != null) {
            this.activity.throneView.getPlayerData().removeItemAt(this.activity.selectedIndex);
            this.activity.refreshItemList();
            this.activity.pendingName = null;
            this.activity.selectedIndex = 0;
            this.activity.listPosition = this.activity.listView.getFirstVisiblePosition();
            this.activity.throneView.getElf().onGift(this.itemName);
            int clicks = this.activity.prefs.getInt("Achieve4Click", 0) + 1;
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            // Gifts through the other listeners also add to this counter; it is written back only
            // below 50.
            if(clicks >= 50) {
               editor.putBoolean("Achieve4", true);
            } else {
               editor.putInt("Achieve4Click", clicks);
            }

            editor.commit();
            // Slot 0 has no preference key; the reload loop below starts at 1, so this true value
            // survives.
            Achievements.unlocked[0] = true;

            for(int index = 1; index < Achievements.unlocked.length; ++index) {
               Achievements.unlocked[index] = this.activity.prefs.getBoolean("Achieve" + String.valueOf(index), false);
            }
         }
      }

   }
}
