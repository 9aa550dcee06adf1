/*
 * Key listener for a battle-world dialog. It returns true for the Search key, which consumes it so
 * the dialog never acts on it, and passes every other key on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleDialogKeyFilter implements DialogInterface.OnKeyListener {
    final GameBattleWorld world;

    BattleDialogKeyFilter(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
