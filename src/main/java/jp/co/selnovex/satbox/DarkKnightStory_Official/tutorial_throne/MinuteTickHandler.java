/*
 * Self-rescheduling handler that adds one unit of elapsed time to the player on each MSG_START
 * while pendingFlag is nonzero. It uses pendingFlag as its tick counter and posts the next
 * MSG_START to the activity's voiceHandler 60 seconds later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.os.Handler;
import android.os.Message;

final class MinuteTickHandler extends Handler {
    final Tutorial_ThroneActivity parent;
    MinuteTickHandler(final Tutorial_ThroneActivity activity)  {
        super();
        this.parent = activity;
    }
    public final void dispatchMessage(Message msg)  {
        if(msg.what == Tutorial_ThroneActivity.MSG_START) {
            // The first tick only starts the count; later ticks advance the time every minute
            if(parent.pendingFlag != 0) {
                if(parent.playView != null && parent.playView.getPlayer() != null) {
                    parent.playView.getPlayer().addElapsedTime(1);
                }
                // Past 200 the counter drops back to 1 and the increment makes it 2, so it stays
                // nonzero and never overflows.
                if(parent.pendingFlag > 200) {
                    parent.pendingFlag = 1;
                }
            }
            parent.pendingFlag++;
            parent.voiceHandler.sendEmptyMessageDelayed(Tutorial_ThroneActivity.MSG_START, 60000L);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
