/*
 * OK listener for the dialog confirming a saved name. Its onClick is empty, so pressing OK only
 * closes the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class NameSavedDismissListener implements DialogInterface.OnClickListener {
    final NameChangeConfirmListener parent;

    NameSavedDismissListener(NameChangeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
