package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Dialog button handler that spends the selected item through the HUD, removes it from the list
 * and counts toward achievement 15.
 */
final class BattleItemClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;

   BattleItemClickListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(this.activity.throneView.isPaused()) {
         this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
         if(this.activity.throneView.getItems().entries.get(this.activity.selectedIndex) != null && this.activity.selectedItem != null) {
            // Runs before removeAt and the clearing below, while selectedItem still names the
            // item.
            this.activity.throneView.getHud().consume(this.activity.selectedItem, 3);
            this.activity.throneView.getItems().removeAt(this.activity.selectedIndex);
            // An item whose name ends with this suffix also calls grantBattleProof.
            if(this.activity.selectedItem.endsWith("闘争の証")) {
               ThroneActivity.grantBattleProof(this.activity);
            }

            this.activity.refreshItemList();
            this.activity.selectedItem = null;
            this.activity.selectedIndex = 0;
            int clicks = this.activity.preferences.getInt("Achieve15Click", 0) + 1;
            SharedPreferences.Editor editor = this.activity.preferences.edit();
            // At 30 the flag is set and the counter is no longer written, so it stays at 29.
            if(clicks >= 30) {
               editor.putBoolean("Achieve15", true);
            } else {
               editor.putInt("Achieve15Click", clicks);
            }

            editor.commit();

            for(int index = 1; index < Achievements.unlocked.length; ++index) {
               Achievements.unlocked[index] = this.activity.preferences.getBoolean("Achieve" + String.valueOf(index), false);
            }
         }
      }

   }
}
