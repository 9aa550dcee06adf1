/*
 * Handles the confirm button of a dialog that spends the selected inventory item in battle. While
 * the throne view is paused, it applies the item's effect with argument 3 and removes the item
 * from the player's list. It then clears the activity's selection state and counts the use toward
 * achievement 15. After that it reloads the cached unlock flags from preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class BattleItemClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;

   BattleItemClickListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Nothing happens unless the view is paused, so a tap while the game is running leaves the
      // inventory untouched.
      if(this.activity.throneView.isPaused()) {
         this.activity.listPosition = this.activity.listView.getFirstVisiblePosition();
         // The effect is applied before the entry is removed, so applyItemEffect still works from
         // pendingName while the slot is occupied.
         if(this.activity.throneView.getPlayerData().items.get(this.activity.selectedIndex) != null && this.activity.pendingName != null) {
            this.activity.throneView.getItemEffects().applyItemEffect(this.activity.pendingName, 3);
            this.activity.throneView.getPlayerData().removeItemAt(this.activity.selectedIndex);
            // Names ending with this literal suffix also open the battle reset dialog, after the
            // item is already consumed.
            if(this.activity.pendingName.endsWith("闘争の証")) {
               ThroneActivity.showBattleResetDialog(this.activity);
            }

            this.activity.refreshItemList();
            this.activity.pendingName = null;
            this.activity.selectedIndex = 0;
            int clicks = this.activity.prefs.getInt("Achieve15Click", 0) + 1;
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            // The count is stored only below 30. For example, a stored 29 becomes 30, which sets
            // Achieve15 and leaves the counter at 29.
            if(clicks >= 30) {
               editor.putBoolean("Achieve15", true);
            } else {
               editor.putInt("Achieve15Click", clicks);
            }

            editor.commit();

            // Index 0 is skipped, so slots 1 and up mirror the "Achieve<n>" preference flags after
            // the commit.
            for(int index = 1; index < Achievements.unlocked.length; ++index) {
               Achievements.unlocked[index] = this.activity.prefs.getBoolean("Achieve" + String.valueOf(index), false);
            }
         }
      }

   }
}
