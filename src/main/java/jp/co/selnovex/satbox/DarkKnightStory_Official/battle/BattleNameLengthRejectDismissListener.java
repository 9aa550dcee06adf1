/*
 * OK listener for the dialog shown when a new name has the wrong length. Its onClick is empty, so
 * the button only closes the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class BattleNameLengthRejectDismissListener implements DialogInterface.OnClickListener {
    final BattleNameChangeConfirmListener parent;

    BattleNameLengthRejectDismissListener(BattleNameChangeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
