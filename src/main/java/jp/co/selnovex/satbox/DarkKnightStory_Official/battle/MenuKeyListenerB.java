/*
 * Dialog key listener that swallows the Search key by returning true for it; every other key
 * returns false and gets default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListenerB implements DialogInterface.OnKeyListener {
	final GameBattleWorld outer;

	MenuKeyListenerB(GameBattleWorld outer0) {
		outer = outer0;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return false;
		}
	}
}
