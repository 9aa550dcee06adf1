package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Same flow as the other item-use handlers, but achievement 4 needs 50 uses and slot 0 of the
 * table is set.
 */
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
         this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
         if(this.activity.throneView.getItems().entries.get(this.activity.selectedIndex) != null && this.activity.selectedItem != null) {
            this.activity.throneView.getItems().removeAt(this.activity.selectedIndex);
            this.activity.refreshItemList();
            this.activity.selectedItem = null;
            this.activity.selectedIndex = 0;
            // Read again after refreshItemList, overwriting the position taken above.
            this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
            this.activity.throneView.getForgeScene().addForged(this.itemName);
            int clicks = this.activity.preferences.getInt("Achieve4Click", 0) + 1;
            SharedPreferences.Editor editor = this.activity.preferences.edit();
            // "Achieve4Click" is shared with the 10- and 30-use handlers, so uses through any of
            // them add up.
            if(clicks >= 50) {
               editor.putBoolean("Achieve4", true);
            } else {
               editor.putInt("Achieve4Click", clicks);
            }

            editor.commit();
            // Slot 0 is set directly rather than read from preferences; the loop starts at 1.
            Achievements.unlocked[0] = true;

            for(int index = 1; index < Achievements.unlocked.length; ++index) {
               Achievements.unlocked[index] = this.activity.preferences.getBoolean("Achieve" + String.valueOf(index), false);
            }
         }
      }

   }
}
