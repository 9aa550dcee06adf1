/*
 * Runs the activity's minute timer. Each tick after the first heals the player by one, and every
 * tick posts the next one a minute later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.os.Handler;
import android.os.Message;

final class TickHandler extends Handler {
    final TalkActivity activity;

    TickHandler(TalkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what == TalkActivity.tickWhat) {
            // tickCount 0 marks the first tick. Afterwards it wraps from above 200 back to 1, so
            // it never returns to 0 and healing continues; for example, 201 becomes 1 and then 2.
            if (this.activity.tickCount != 0) {
                if (
                        this.activity.talkView != null &&
                        this.activity.talkView.getPlayerData() != null
                ) {
                    this.activity.talkView.getPlayerData().heal(1);
                }
                if (this.activity.tickCount > 200) {
                    this.activity.tickCount = 1;
                }
            }
            this.activity.tickCount++;
            // Posts the next tick 60000 ms from now; onDestroy ends the chain by removing the
            // pending message.
            this.activity.tickHandler.sendEmptyMessageDelayed(TalkActivity.tickWhat, 60000L);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
