/*
 * Dialog click listener for the battle world whose onClick does nothing, so pressing its button
 * only lets the dialog close.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class BattleCancelClickListener implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    BattleCancelClickListener(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
