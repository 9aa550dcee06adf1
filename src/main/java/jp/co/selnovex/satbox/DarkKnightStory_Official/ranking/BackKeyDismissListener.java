/*
 * Dialog key listener that consumes the back key: onKey returns true only for KEYCODE_BACK, so
 * that press is handled here and does not close the dialog, while other keys pass through.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	final GameRankBattleWin activity;

	BackKeyDismissListener(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		return i == KeyEvent.KEYCODE_BACK;
	}
}
