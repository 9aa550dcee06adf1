/*
 * Confirms handing the pending item to the dark elf. It finds the list entry whose text equals
 * pendingName, shows the elf's message and plays voice 13, then starts the check sequence with
 * that name as boxType. Finally it removes the entry, clears the selection and hides the item
 * panel.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ElfDismissClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;

   ElfDismissClickListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.listPosition = this.activity.listView.getFirstVisiblePosition();

      // The loop does not break, but after a match pendingName is null; equals(null) is false for
      // any entry, so at most one entry is processed.
      for(int index = 0; index < this.activity.throneView.getPlayerData().items.size(); ++index) {
         if(this.activity.throneView.getPlayerData().items.get(index).equals(this.activity.pendingName)) {
            // If the selected slot is empty or nothing is pending, the handler leaves without
            // changing anything.
            if(this.activity.throneView.getPlayerData().items.get(this.activity.selectedIndex) == null || this.activity.pendingName == null) {
               return;
            }

            this.activity.throneView.getThroneSerifController().showMessage(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_check_elf_0));
            this.activity.throneView.playVoice(13);
            ThroneActivity.startCheck(this.activity);
            this.activity.boxType = this.activity.pendingName;
            ThroneActivity.beginCheckStages(this.activity);
            // The entry is removed by the matched index, not selectedIndex, so it deletes the
            // entry whose text matched.
            this.activity.throneView.getPlayerData().items.remove(index);
            this.activity.pendingName = null;
            this.activity.selectedIndex = 0;
            this.activity.itemLayout.setVisibility(View.INVISIBLE);
         }
      }

   }
}
