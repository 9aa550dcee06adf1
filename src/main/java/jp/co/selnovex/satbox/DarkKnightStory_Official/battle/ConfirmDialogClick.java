/*
 * Dialog button listener that calls submitBattle whichever button it is attached to, ignoring the
 * button index.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class ConfirmDialogClick implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    ConfirmDialogClick(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        world.submitBattle();
    }
}
