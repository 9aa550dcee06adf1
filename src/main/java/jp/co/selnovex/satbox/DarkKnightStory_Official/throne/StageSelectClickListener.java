/*
 * Dialog button listener that passes the stage number fixed at construction to
 * ThroneActivity.showKingReward, ignoring which button was pressed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;

final class StageSelectClickListener implements DialogInterface.OnClickListener {
   final ThroneActivity activity;
   private final int stage;

   StageSelectClickListener(ThroneActivity activity, int stage) {
      this.activity = activity;
      this.stage = stage;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ThroneActivity.showKingReward(this.activity, this.stage);
   }
}
