/*
 * Key listener for a GameRankDay dialog that returns true for the back key, marking it consumed so
 * back does not reach the dialog. Every other key returns false and is handled normally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GameRankDayBackKeyListener implements DialogInterface.OnKeyListener {
    final GameRankDay owner;

    GameRankDayBackKeyListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
