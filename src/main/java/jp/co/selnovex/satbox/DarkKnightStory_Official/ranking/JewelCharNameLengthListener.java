/*
 * Dialog button handler that checks only the length of GameRankJewel's nameEditText. A name of 1
 * to 6 characters is saved as CharName with commit(), and GameRankJewel is relaunched. Otherwise a
 * length-error dialog opens, and its OK, handled by JewelCharNameLengthRetryListener, relaunches
 * the screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class JewelCharNameLengthListener implements DialogInterface.OnClickListener {
   final GameRankJewel owner;


   JewelCharNameLengthListener(GameRankJewel owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // An empty field (0) and any name of 7 or more characters both fail.
      if(this.owner.nameEditText.length() <= 6 && this.owner.nameEditText.length() > 0) {
         this.owner.charName = this.owner.nameEditText.getText().toString();
         SharedPreferences.Editor editor = this.owner.prefs.edit();
         editor.putString("CharName", this.owner.charName);
         editor.commit();
         Intent intent = new Intent(this.owner.getApplicationContext(), GameRankJewel.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.owner.startActivity(intent);
         this.owner.finish();
      } else {
         (new AlertDialog.Builder(this.owner)).setTitle("文字ｴﾗｰ（1~6文字）").setPositiveButton("OK", new JewelCharNameLengthRetryListener(this)).show();
      }
   }
}
