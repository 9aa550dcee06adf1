/*
 * Handles OK on the name-length error dialog from DayCharNameConfirmListener. It reaches
 * GameRankDay through that listener's owner, starts a fresh instance and finishes the current one,
 * so the user can retype the name.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class DayCharNameLengthRetryListener implements DialogInterface.OnClickListener {
   final DayCharNameConfirmListener outer;


   DayCharNameLengthRetryListener(DayCharNameConfirmListener outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.outer.owner.getApplicationContext(), GameRankDay.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.outer.owner.startActivity(intent);
      this.outer.owner.finish();
   }
}
