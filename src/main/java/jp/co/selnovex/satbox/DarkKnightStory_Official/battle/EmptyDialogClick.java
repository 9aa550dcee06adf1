/*
 * Dialog button listener with an empty body, for buttons whose only effect is the dialog's own
 * dismissal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class EmptyDialogClick implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    EmptyDialogClick(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
