/*
 * Dialog key listener that swallows one key code and lets every other key through.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleDialogKeyFilter2 implements DialogInterface.OnKeyListener {
    final GameBattleWorld world;

    BattleDialogKeyFilter2(GameBattleWorld battle) {
        world = battle;
    }

    // 検索キーを無効化する
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Returning true marks the event as handled; false leaves the dialog's default key
        // handling, such as back, in place.
        return i == 84;
    }
}
