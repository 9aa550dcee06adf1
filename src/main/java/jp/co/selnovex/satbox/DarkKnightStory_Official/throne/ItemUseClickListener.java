/*
 * Gives the selected item to the elf when the throne view is paused. The item is removed from the
 * player's list, the list is rebuilt, and the selection is reset. onGift then receives the name
 * passed in at construction, and the use counts toward achievement 4 with a threshold of 30. This
 * listener shares the "Achieve4Click" counter with two other gift listeners, which use thresholds
 * of 50 and 10.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ItemUseClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;
   private final String itemName;

   ItemUseClickListener(ThroneActivity activity, String itemName) {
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
            // The scroll position is read again after refreshItemList so that it matches the
            // rebuilt list.
            this.activity.listPosition = this.activity.listView.getFirstVisiblePosition();
            this.activity.throneView.getElf().onGift(this.itemName);
            int clicks = this.activity.prefs.getInt("Achieve4Click", 0) + 1;
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            // For example, a stored count of 29 becomes 30, which sets Achieve4; smaller counts
            // are written back incremented.
            if(clicks >= 30) {
               editor.putBoolean("Achieve4", true);
            } else {
               editor.putInt("Achieve4Click", clicks);
            }

            editor.commit();

            for(int index = 1; index < Achievements.unlocked.length; ++index) {
               Achievements.unlocked[index] = this.activity.prefs.getBoolean("Achieve" + String.valueOf(index), false);
            }
         }
      }

   }
}
