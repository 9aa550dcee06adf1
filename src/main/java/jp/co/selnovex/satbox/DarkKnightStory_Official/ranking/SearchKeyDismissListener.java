/*
 * Dialog key listener that consumes the search key: onKey returns true only for KEYCODE_SEARCH, so
 * that press is handled here, while other keys pass through.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyDismissListener implements DialogInterface.OnKeyListener {

	final GameRankBattleWin activity;

	SearchKeyDismissListener(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		return i == KeyEvent.KEYCODE_SEARCH;
	}
}
