/*
 * Handles startMessageId by adding 1 elapsed time to the player when pendingCount is nonzero. It
 * then increments pendingCount and reposts the message after 60000 ms via soundHandler; other
 * messages dispatch normally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.os.Handler;
import android.os.Message;

final class PeriodicTickHandler extends Handler {
	final Tutorial_MainActivity activity;

	PeriodicTickHandler(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	public final void dispatchMessage(Message message) {
		if (message.what == Tutorial_MainActivity.startMessageId) {
			if (activity.pendingCount != 0) {
				if (activity.mainView != null && activity.mainView.getPlayer() != null) {
					activity.mainView.getPlayer().addElapsedTime(1);
				}
				// Above 200 the count resets to 1 and is then incremented to 2, so it does not
				// return to 0 here.
				if (activity.pendingCount > 200) {
					activity.pendingCount = 1;
				}
			}
			activity.pendingCount = activity.pendingCount + 1;
			// 1分ごとに繰り返す
			activity.soundHandler.sendEmptyMessageDelayed(
					Tutorial_MainActivity.startMessageId, 60000);
		} else
			super.dispatchMessage(message);
	}
}
