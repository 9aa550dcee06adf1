/*
 * Key listener for GameRankJewel dialogs that returns true only for KEYCODE_SEARCH. Any other key,
 * back included, returns false and is handled by the dialog as usual.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GameRankJewelKeyListener implements DialogInterface.OnKeyListener {
    final GameRankJewel owner;

    GameRankJewelKeyListener(GameRankJewel owner) {
        this.owner = owner;
    }

    // Swallows the search key while the dialog is shown
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
