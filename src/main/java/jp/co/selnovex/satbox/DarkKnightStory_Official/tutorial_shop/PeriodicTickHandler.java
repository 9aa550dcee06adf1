/*
 * Runs every 60 seconds. While pendingIndex is non-zero it adds one elapsed unit to the player and
 * advances pendingIndex, then posts the next initialMessage through dialogHandler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.os.Handler;
import android.os.Message;

/** 60秒毎に経過時間を加算してから再スケジュールする Handler。 */
final class PeriodicTickHandler extends Handler {

	final Tutorial_ShopActivity activity;

	PeriodicTickHandler(Tutorial_ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		if(msg.what == Tutorial_ShopActivity.initialMessage) {
			// A pendingIndex of 0 pauses counting, but the timer keeps rescheduling.
			if(activity.pendingIndex != 0) {
				if(activity.playView != null && activity.playView.getPlayer() != null) {
					activity.playView.getPlayer().addElapsedTime(1);
				}
				activity.pendingIndex++;
				// It wraps 200 to 1 rather than 0, so the counter never switches itself off.
				if(activity.pendingIndex > 200) {
					activity.pendingIndex = 1;
				}
			}
			//次回処理を60秒後に呼び出す
			activity.dialogHandler.sendEmptyMessageDelayed(
					Tutorial_ShopActivity.initialMessage, 60000L);
		} else {
		    super.dispatchMessage(msg);
		}
	}
}
