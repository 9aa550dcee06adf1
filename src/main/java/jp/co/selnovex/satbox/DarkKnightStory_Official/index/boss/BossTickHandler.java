/*
 * Drives a once-a-minute loop through the activity's tickHandler. Each TICK_MESSAGE heals the
 * player by 1, except on the first tick while tickCount is still 0, then reposts itself 60000 ms
 * later. Messages with any other code go to normal Handler dispatch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.os.Handler;
import android.os.Message;

final class BossTickHandler extends Handler {
	
    final IndexBossActivity activity;

    BossTickHandler(IndexBossActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * dispatchMessage is overridden instead of handleMessage, so tick messages are handled here
     * before any callback or handleMessage path.
     */
    public final void dispatchMessage(Message message) {
        if (message.what == IndexBossActivity.TICK_MESSAGE) {
            if (activity.tickCount != 0) {
                if (activity.bossView != null) {
                    // Both checks skip the heal while the view or its player is absent, for
                    // example after onDestroy has nulled bossView.
                    if (activity.bossView.getPlayer() != null) {
                        activity.bossView.getPlayer().heal(1);
                    }
                }
                // Keeps tickCount from growing without bound: at 201 it resets to 1 and the
                // increment below makes it 2, so after the first tick it stays within 1 to 201.
                if (activity.tickCount > 200) {
					activity.tickCount = 1;
				}
            }
            activity.tickCount++;
            // The loop continues until IndexBossActivity.onDestroy removes the pending
            // TICK_MESSAGE.
            activity.tickHandler.sendEmptyMessageDelayed(IndexBossActivity.TICK_MESSAGE, 60000);
        } else {
            super.dispatchMessage(message);
        }
    }

}
