/*
 * Checks the character name typed into the world's input field when the dialog is confirmed. A
 * name of 1 to 6 characters with no half-width space, full-width space or newline is saved to the
 * world and to preferences under CharName. A one-button result dialog is shown in every case.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class NameChangeConfirmListener implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    NameChangeConfirmListener(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The space and newline checks come before the length check. So an eight-character name
        // with a newline gets the space rejection dialog.
        if (world.nameInput.getText().toString().indexOf(" ") == -1
                && world.nameInput.getText().toString().indexOf("\u3000") == -1
                && world.nameInput.getText().toString().indexOf("\n") == -1) {
            // length() counts chars of the current text, so an empty field fails here.
            if (world.nameInput.length() <= 6 && world.nameInput.length() > 0) {
                world.charName = world.nameInput.getText().toString();
                SharedPreferences.Editor editor = world.prefs.edit();
                editor.putString("CharName", world.charName);
                editor.commit();
                // Each result dialog's OK listener has an empty onClick, so pressing it just
                // closes the dialog.
                new AlertDialog.Builder(world)
                        .setTitle("\u540d\u524d\u3092\u5909\u66f4\u3057\u307e\u3057\u305f\u3002")
                        .setPositiveButton("OK", new NameSavedDismissListener(this))
                        .show();
            } else {
                new AlertDialog.Builder(world)
                        .setTitle("\u6587\u5b57\uff74\uff97\uff70\uff081~6\u6587\u5b57\uff09")
                        .setPositiveButton("OK", new NameLengthRejectDismissListener(this))
                        .show();
            }
        } else {
            new AlertDialog.Builder(world)
                    .setTitle("\u534a\u89d2\u3001\u5168\u89d2\u30b9\u30da\u30fc\u30b9\u3001\u6539\u884c\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
                    .setPositiveButton("OK", new NameSpaceRejectDismissListener(this))
                    .show();
        }
    }
}
