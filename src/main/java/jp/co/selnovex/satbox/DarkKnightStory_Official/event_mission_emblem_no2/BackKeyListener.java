/*
 * Consumes the Back key on the progress dialog, so Back does not close the spinner even though it
 * is cancelable.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.content.DialogInterface;
import android.view.KeyEvent;

	/** OnKeyListener実装クラス */
	final class BackKeyListener
	implements DialogInterface.OnKeyListener {

		final EventMissionEmblemActivityNo2 activity;

		BackKeyListener(EventMissionEmblemActivityNo2 activity) {

			this.activity = activity;

		}

		@Override
		public final boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Returning true marks the key as handled; any other key returns false and gets the
			// dialog's default handling.
			boolean result = false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				result = true;
			}
			return result;
		}
	}
