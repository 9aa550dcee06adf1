/*
 * Key listener for GameRankDay dialogs that returns true only for KEYCODE_SEARCH. Any other key,
 * back included, returns false and goes on to the dialog's normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GameRankDayMenuKeyBlockListener implements DialogInterface.OnKeyListener {
    final GameRankDay owner;

    GameRankDayMenuKeyBlockListener(GameRankDay owner) {
        this.owner = owner;
    }

    // Swallows the search key while the dialog is shown
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
