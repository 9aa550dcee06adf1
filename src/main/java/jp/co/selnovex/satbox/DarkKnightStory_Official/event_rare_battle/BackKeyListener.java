package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true for Back consumes it, so Back cannot cancel the dialog; other keys
 * pass through.
 */
final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
	final EventRareBattleActivity activity;

	BackKeyListener(EventRareBattleActivity eventrarebattleactivity) {
		activity = eventrarebattleactivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		boolean flag;

		if(i == KeyEvent.KEYCODE_BACK)
			flag = true;
		else
			flag = false;
		return flag;
	}
}
