/*
 * Key listener for a battle-world menu dialog. It consumes the Search key by returning true and
 * lets every other key through by returning false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleMenuKeyFilter implements DialogInterface.OnKeyListener {
    final GameBattleWorld world;

    BattleMenuKeyFilter(GameBattleWorld world) {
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
