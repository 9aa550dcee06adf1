/*
 * Checks the character name typed into the world's input field when the dialog is confirmed. A
 * name with no half-width space, full-width space or newline, and with 1 to 6 characters, is
 * stored on the world and in preferences under CharName. A one-button dialog reports the outcome
 * either way.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class BattleNameChangeConfirmListener implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    BattleNameChangeConfirmListener(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The space and newline checks run first. So a seven-character name containing a space
        // gets the space rejection dialog, not the length one.
        if (world.nameInput.getText().toString().indexOf(" ") == -1
                && world.nameInput.getText().toString().indexOf("\u3000") == -1
                && world.nameInput.getText().toString().indexOf("\n") == -1) {
            // The length is counted in chars of the field's text, so an empty field is rejected
            // here too.
            if (world.nameInput.length() <= 6 && world.nameInput.length() > 0) {
                world.charName = world.nameInput.getText().toString();
                SharedPreferences.Editor editor = world.prefs.edit();
                editor.putString("CharName", world.charName);
                editor.commit();
                // All three result dialogs use OK listeners whose onClick is empty, so pressing OK
                // only closes the dialog.
                new AlertDialog.Builder(world)
                        .setTitle("\u540d\u524d\u3092\u5909\u66f4\u3057\u307e\u3057\u305f\u3002")
                        .setPositiveButton("OK", new BattleNameSavedDismissListener(this))
                        .show();
            } else {
                new AlertDialog.Builder(world)
                        .setTitle("\u6587\u5b57\uff74\uff97\uff70\uff081~6\u6587\u5b57\uff09")
                        .setPositiveButton("OK", new BattleNameLengthRejectDismissListener(this))
                        .show();
            }
        } else {
            new AlertDialog.Builder(world)
                    .setTitle("\u534a\u89d2\u3001\u5168\u89d2\u30b9\u30da\u30fc\u30b9\u3001\u6539\u884c\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
                    .setPositiveButton("OK", new BattleNameSpaceRejectDismissListener(this))
                    .show();
        }
    }
}
