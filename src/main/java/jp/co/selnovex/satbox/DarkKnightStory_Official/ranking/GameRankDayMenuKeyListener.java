/*
 * Key listener for GameRankDay dialogs that consumes KEYCODE_SEARCH alone. Every other key,
 * including back and menu, returns false, so the dialog handles it as usual.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GameRankDayMenuKeyListener implements DialogInterface.OnKeyListener {
    final GameRankDay owner;

    GameRankDayMenuKeyListener(GameRankDay owner) {
        this.owner = owner;
    }

    // Swallows the search key while the dialog is shown
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
