/*
 * Key handler for a GameRankBattleWin dialog that intercepts only the search key.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleWinSearchKeyListener
	implements android.content.DialogInterface.OnKeyListener
{

	final GameRankBattleWin activity;

	BattleWinSearchKeyListener(GameRankBattleWin gamerankbattlewin)
	{
		activity = gamerankbattlewin;
	}

	/**
	 * Returning true marks the event as handled, so the dialog does no default work for it. Every
	 * other key returns false and is handled normally.
	 */
	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
	{
		// Consume the search key
		return i == KeyEvent.KEYCODE_SEARCH;
	}
}
