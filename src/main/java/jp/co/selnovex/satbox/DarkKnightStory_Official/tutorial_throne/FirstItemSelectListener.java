/*
 * Applies the choice from a list dialog as the throne actor's feather, then closes
 * accessoryChoiceDialog and the overlay frame and sets pendingTouch so the next tap reopens the
 * frame. which indexes items directly, so items must hold Strings in the dialog's order.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;

import java.util.ArrayList;

final class FirstItemSelectListener implements DialogInterface.OnClickListener {
   private final ArrayList items;
   final Tutorial_ThroneActivity activity;

   FirstItemSelectListener(Tutorial_ThroneActivity activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.playView.getThroneLayer().setFeather((String)this.items.get(which));
      this.activity.accessoryChoiceDialog.dismiss();
      this.activity.playView.getTutorialThroneOverlay().setFrameOpen(false);
      this.activity.pendingTouch = true;
   }
}
