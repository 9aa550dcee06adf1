package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;

/**
 * Counterpart of the recruit handler: runs only when the first stat is 100 and writes the stripped
 * name back into the list.
 */
final class UnitUpgradeClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;

   UnitUpgradeClickListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
      // Stats are read with the name as selected, before stripping.
      if(this.activity.throneView.getHud().getStats(this.activity.selectedItem)[0] == 100) {
         ThroneActivity owner = this.activity;
         this.activity.throneView.getHud();
         owner.selectedItem = ItemEffects.stripPrefix(this.activity.selectedItem);
         this.activity.throneView.getItems().entries.set(this.activity.selectedIndex, this.activity.selectedItem);
         // Consumption and the refreshes below use the stripped name, after the list entry is
         // replaced.
         this.activity.throneView.getItems().consume(this.activity.selectedItem, 3);
         this.activity.refreshItemList();
         this.activity.throneView.getItems().countOf(this.activity.selectedItem);
         this.activity.throneView.getItems().refreshStock(3);
         this.activity.throneView.getItems().refreshCounts(3);
      }

   }
}
