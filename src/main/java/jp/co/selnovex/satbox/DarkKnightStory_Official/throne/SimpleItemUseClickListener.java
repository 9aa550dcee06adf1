/*
 * Lightest gift path: it removes the selected item, refreshes the list, calls onGift with the
 * stored name and counts toward achievement 4 with a threshold of 10. Unlike the other gift
 * listeners, it does not reload Achievements.unlocked after committing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SimpleItemUseClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;
   private final String itemName;

   SimpleItemUseClickListener(ThroneActivity activity, String itemName) {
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
            // This listener shares the "Achieve4Click" counter, so a count raised by other gifts
            // can reach 10 here sooner. At 10 only the flag is written.
            if(clicks >= 10) {
               editor.putBoolean("Achieve4", true);
            } else {
               editor.putInt("Achieve4Click", clicks);
            }

            editor.commit();
         }
      }

   }
}
