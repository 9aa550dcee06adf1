/*
 * OK listener for the dialog shown when a name contains a space or newline. Its onClick is empty,
 * so the button just closes the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class BattleNameSpaceRejectDismissListener implements DialogInterface.OnClickListener {
    final BattleNameChangeConfirmListener parent;

    BattleNameSpaceRejectDismissListener(BattleNameChangeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
