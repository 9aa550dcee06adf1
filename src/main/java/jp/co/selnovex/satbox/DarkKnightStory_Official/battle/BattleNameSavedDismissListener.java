/*
 * OK listener for the dialog confirming that a name was saved. Its onClick is empty, so the dialog
 * simply closes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class BattleNameSavedDismissListener implements DialogInterface.OnClickListener {
    final BattleNameChangeConfirmListener parent;

    BattleNameSavedDismissListener(BattleNameChangeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
