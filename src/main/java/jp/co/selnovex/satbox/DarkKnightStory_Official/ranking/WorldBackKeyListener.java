/*
 * Key handler for a GameRankWorld dialog that intercepts the back key.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WorldBackKeyListener implements DialogInterface.OnKeyListener
{
	final GameRankWorld activity;

	WorldBackKeyListener(GameRankWorld gamerankworld)
	{
		activity = gamerankworld;
	}

	/**
	 * Returning true stops the back key from doing its default work on the dialog. All other keys
	 * return false.
	 */
	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
	{
		// Consume the back key
		return i == KeyEvent.KEYCODE_BACK;
	}
}
