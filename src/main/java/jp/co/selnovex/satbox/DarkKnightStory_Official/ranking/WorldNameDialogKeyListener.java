/*
 * Consumes only the search key for a GameRankWorld dialog by returning true; every other key
 * returns false and is passed on to default dialog handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class WorldNameDialogKeyListener implements OnKeyListener {

    final GameRankWorld owner;

    WorldNameDialogKeyListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
