/*
 * Dialog key listener that swallows one key code and lets the rest reach the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleWaitKeyFilter implements DialogInterface.OnKeyListener {
    final GameBattleWorld world;

    BattleWaitKeyFilter(GameBattleWorld battle) {
        world = battle;
    }

    // 検索キーを無効化する
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // A true result ends handling of that key; any other key returns false and keeps default
        // behaviour.
        return i == 84;
    }
}
