/*
 * Dialog key listener for GameRankWorld that swallows the search key by returning true; other keys
 * return false so the dialog handles them normally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class WorldNameDialogBackKeyListener implements OnKeyListener {

    final GameRankWorld owner;

    WorldNameDialogBackKeyListener(GameRankWorld game) {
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
