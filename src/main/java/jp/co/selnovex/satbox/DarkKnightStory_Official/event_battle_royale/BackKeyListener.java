package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements
		android.content.DialogInterface.OnKeyListener {
	final EventBattleRoyaleActivity activity;

	BackKeyListener(EventBattleRoyaleActivity activity) {
		this.activity = activity;
	}

	// swallows the back key so the dialog cannot be dismissed with it
	@Override // OnKeyListener
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Returning true consumes the back key; false leaves every other key to the dialog's
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return false;
	}
}
