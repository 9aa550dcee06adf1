/*
 * Equips the pending unit-type item when the first value from getItemStats is not 100. The item is
 * removed from and then equipped into group 3, and a set-bonus dialog appears if matchEquipSet
 * finds matches. The list entry and pendingName both get an "E " prefix, and group 3 is upgraded
 * and recalculated. After that, a sound effect may play, and achievements 25 to 29 unlock when the
 * matching stat total reaches 300. UnitUpgradeClickListener runs the reverse path when the same
 * check returns 100.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.SoundPool;

final class UnitRecruitClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;

   UnitRecruitClickListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.listPosition = this.activity.listView.getFirstVisiblePosition();
      // If the value is 100, the whole handler does nothing apart from saving the scroll position.
      if(this.activity.throneView.getItemEffects().getItemStats(this.activity.pendingName)[0] != 100) {
         this.activity.throneView.getPlayerData().removeItem(this.activity.pendingName, 3);
         this.activity.throneView.getPlayerData().equipItem(this.activity.pendingName, 3);
         int count = this.activity.throneView.getPlayerData().matchEquipSet(this.activity.pendingName);
         if(count != 0) {
            ThroneActivity.showSetEffectDialog(this.activity, count);
         }

         // The list entry and pendingName both take the prefix, which keeps them equal for later
         // handlers that compare against pendingName.
         this.activity.throneView.getPlayerData().items.set(this.activity.selectedIndex, "E " + this.activity.pendingName);
         this.activity.pendingName = "E " + this.activity.pendingName;
         this.activity.refreshItemList();
         // Upgrade and recalculation run after the equip and list change, so the totals checked
         // below include the new item.
         this.activity.throneView.getPlayerData().upgradeItems(3);
         this.activity.throneView.getPlayerData().recalcStats(3);
         if(this.activity.throneView.isSoundEnabled()) {
            SoundPool pool = this.activity.throneView.getEffectPool();
            // Effect 1 plays at half volume on both channels, with normal rate and no loop, only
            // when sound is enabled.
            pool.play(this.activity.throneView.getEffectId(1), 0.5F, 0.5F, 0, 0, 1.0F);
         }

         SharedPreferences.Editor editor = this.activity.prefs.edit();
         // Each of the five totals is checked separately. For example, totals of 300 and 299
         // unlock Achieve25 only, and nothing ever clears a flag here.
         if(this.activity.throneView.getPlayerData().getTotalStat1() >= 300) {
            editor.putBoolean("Achieve25", true);
         }

         if(this.activity.throneView.getPlayerData().getTotalStat2() >= 300) {
            editor.putBoolean("Achieve26", true);
         }

         if(this.activity.throneView.getPlayerData().getTotalStat3() >= 300) {
            editor.putBoolean("Achieve27", true);
         }

         if(this.activity.throneView.getPlayerData().getTotalStat4() >= 300) {
            editor.putBoolean("Achieve28", true);
         }

         if(this.activity.throneView.getPlayerData().getTotalStat5() >= 300) {
            editor.putBoolean("Achieve29", true);
         }

         editor.commit();
         // Slot 0 is set directly, and the loop starting at 1 reloads the rest from the flags just
         // committed.
         Achievements.unlocked[0] = true;

         for(int index = 1; index < Achievements.unlocked.length; ++index) {
            Achievements.unlocked[index] = this.activity.prefs.getBoolean("Achieve" + String.valueOf(index), false);
         }

      }
   }
}
