/*
 * Handles OK on the length-error dialog from JewelCharNameLengthListener. It reaches GameRankJewel
 * through that listener's owner, starts a fresh instance and finishes the current one, so the name
 * can be entered again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class JewelCharNameLengthRetryListener implements DialogInterface.OnClickListener {
   final JewelCharNameLengthListener outer;


   JewelCharNameLengthRetryListener(JewelCharNameLengthListener outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.outer.owner.getApplicationContext(), GameRankJewel.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.outer.owner.startActivity(intent);
      this.outer.owner.finish();
   }
}
