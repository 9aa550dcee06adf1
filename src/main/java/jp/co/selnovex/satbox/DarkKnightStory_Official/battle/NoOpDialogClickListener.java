/*
 * Dialog click listener for the battle world that does nothing when clicked, so its button only
 * closes the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    NoOpDialogClickListener(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
