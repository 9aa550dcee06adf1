/*
 * Completes a purchase from the elf's shop dialog. Any name other than one excluded literal is
 * either inserted into the player's item list or passed to storeItem, depending on
 * ItemList.directStore. For every name, the check item list is shown again, the elf speaks a fixed
 * line, her state is refreshed and voice 15 plays.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class ShopPurchaseClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;
   private final boolean jewelMode = false;
   private final String itemName;

   ShopPurchaseClickListener(ThroneActivity activity, String itemName) {
      this.activity = activity;
      this.itemName = itemName;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // An item with exactly this name is not added anywhere, but the follow-up steps below still
      // run.
      if(!this.itemName.equals("ナチュラルエメリー")) {
         if(this.jewelMode) {
            if(this.itemName.equals("Jewel袋(3000Jw)")) {
               this.activity.throneView.getPlayerData().addGold(3000);
            }

            if(this.itemName.equals("Jewel袋(6000Jw)")) {
               this.activity.throneView.getPlayerData().addGold(6000);
            }
         } else if(!ItemList.directStore) {
            // Inserting at index 1 places the purchase second in the list. It requires at least
            // one existing entry, or the list throws IndexOutOfBoundsException.
            this.activity.throneView.getPlayerData().items.add(1, this.itemName);
         } else {
            this.activity.throneView.storeItem(this.itemName);
         }
      }

      ThroneActivity.showCheckItemList(this.activity);
      this.activity.throneView.getThroneSerifController().showMessage(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_check_elf_6));
      this.activity.throneView.getElf().refresh();
      this.activity.throneView.playVoice(15);
   }
}
