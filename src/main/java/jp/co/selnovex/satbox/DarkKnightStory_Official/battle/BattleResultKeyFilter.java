/*
 * Dialog key listener that consumes one key code and passes all others on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleResultKeyFilter implements DialogInterface.OnKeyListener {
    final GameBattleWorld world;

    BattleResultKeyFilter(GameBattleWorld battle) {
        world = battle;
    }

    // 検索キーを無効化する
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // true stops further handling of that key; false lets the dialog process the event
        // normally.
        return i == 84;
    }
}
