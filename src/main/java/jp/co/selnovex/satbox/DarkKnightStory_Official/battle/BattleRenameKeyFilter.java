/*
 * Key listener for the battle-world rename dialog. It swallows the Search key by returning true
 * and leaves all other keys to the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleRenameKeyFilter implements DialogInterface.OnKeyListener {
    final GameBattleWorld world;

    BattleRenameKeyFilter(GameBattleWorld world) {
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
