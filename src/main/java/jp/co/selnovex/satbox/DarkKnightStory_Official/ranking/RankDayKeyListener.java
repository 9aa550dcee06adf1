/*
 * Dialog key listener for the daily ranking screen. It consumes the search key so that key does
 * nothing while the dialog is open; every other key is left to normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RankDayKeyListener implements android.content.DialogInterface.OnKeyListener {
	final GameRankDay activity;
	
	RankDayKeyListener(GameRankDay gamerankday) {
		super();
		activity = gamerankday;
	}
	
	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		if(i == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return false;
		}
	}
}
