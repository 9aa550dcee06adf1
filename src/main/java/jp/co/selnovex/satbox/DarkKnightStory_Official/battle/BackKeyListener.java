/*
 * Dialog key listener that consumes the Back key, so Back cannot close the dialog it is attached
 * to; other keys pass on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final GameBattleWorld outer;

	BackKeyListener(GameBattleWorld outer0) {
		outer = outer0;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}
}
