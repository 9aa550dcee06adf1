/*
 * Checks the name typed into GameRankJewel's nameEditText. A name with no half-width space,
 * full-width space or newline and 1 to 6 characters is stored as CharName in prefs, then
 * GameRankJewel is relaunched. A length failure opens an error dialog handled by
 * JewelRestartDialogListener, and a space or newline failure opens one handled by
 * JewelCharNameSpaceRetryListener.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class JewelCharNameConfirmListener implements DialogInterface.OnClickListener {
   final GameRankJewel owner;


   JewelCharNameConfirmListener(GameRankJewel owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Whitespace is checked first, so an 8-character name containing a space gets the space
      // error, not the length error.
      if(this.owner.nameEditText.getText().toString().indexOf(" ") == -1 && this.owner.nameEditText.getText().toString().indexOf("　") == -1 && this.owner.nameEditText.getText().toString().indexOf("\n") == -1) {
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
            (new AlertDialog.Builder(this.owner)).setTitle("文字ｴﾗｰ（1~6文字）").setPositiveButton("OK", new JewelRestartDialogListener(this)).show();
         }
      } else {
         (new AlertDialog.Builder(this.owner)).setTitle("半角、全角スペース、改行は使えません。").setPositiveButton("OK", new JewelCharNameSpaceRetryListener(this)).show();
      }
   }
}
