/*
 * Blocks the back key on the progress dialog. Returning true marks the key as handled so the
 * dialog stays open. Every other key returns false and gets the default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressDismissKeyListener implements DialogInterface.OnKeyListener {
	
	final EventRareMonsterActivity activity;
	
	ProgressDismissKeyListener(EventRareMonsterActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		
		boolean ret = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				ret = true;
		}
		return ret;
	}
	
}
