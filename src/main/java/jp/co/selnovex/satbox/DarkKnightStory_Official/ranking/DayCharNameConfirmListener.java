/*
 * Checks the character name typed into GameRankDay's nameInput when the dialog button is pressed.
 * A name with no half-width space, full-width space or newline and a length of 1 to 6 is saved as
 * CharName in prefs, and GameRankDay is relaunched. Any other name gets an error dialog whose OK
 * handler also relaunches the screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class DayCharNameConfirmListener implements DialogInterface.OnClickListener {
    final GameRankDay owner;

    DayCharNameConfirmListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ((this.owner.nameInput.getText().toString().indexOf(" ") == -1) && (this.owner.nameInput.getText().toString().indexOf("　") == -1) && (this.owner.nameInput.getText().toString().indexOf("\n") == -1)) {
            // length() counts characters, so a 6-character name passes, while an empty field (0)
            // or a 7-character name opens the length-error dialog.
            if ((this.owner.nameInput.length() <= 6) && (this.owner.nameInput.length() > 0)) {
                this.owner.charName = this.owner.nameInput.getText().toString();
                SharedPreferences.Editor editor = this.owner.prefs.edit();
                editor.putString("CharName", this.owner.charName);
                // commit() writes synchronously, so CharName is stored before the new GameRankDay
                // instance starts.
                editor.commit();
                Intent intent = new Intent(this.owner.getApplicationContext(), GameRankDay.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.owner.startActivity(intent);
                this.owner.finish();
            } else {
                new AlertDialog.Builder(this.owner).setTitle("文字ｴﾗｰ（1~6文字）").setPositiveButton("OK", new DayCharNameLengthRetryListener(this)).show();
            }
        } else {
            new AlertDialog.Builder(this.owner).setTitle("半角、全角スペース、改行は使えません。").setPositiveButton("OK", new DayCharNameSpaceRetryListener(this)).show();
        }
    }
}
