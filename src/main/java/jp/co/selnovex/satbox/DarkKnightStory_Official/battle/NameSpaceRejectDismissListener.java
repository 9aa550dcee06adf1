/*
 * OK listener for the dialog rejecting a name with a space or newline. onClick is empty, so the
 * button just closes it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class NameSpaceRejectDismissListener implements DialogInterface.OnClickListener {
    final NameChangeConfirmListener parent;

    NameSpaceRejectDismissListener(NameChangeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
