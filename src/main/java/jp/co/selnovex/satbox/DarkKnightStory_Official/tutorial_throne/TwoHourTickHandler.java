/*
 * Self-rescheduling handler that lowers the throne layer's affection by one on each MSG_START
 * while selectedIndex is nonzero. It uses selectedIndex as its tick counter and posts the next
 * MSG_START to the activity's effectHandler 7,200,000 ms (two hours) later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.os.Handler;
import android.os.Message;

final class TwoHourTickHandler extends Handler {
    final Tutorial_ThroneActivity parent;
    TwoHourTickHandler(final Tutorial_ThroneActivity activity)  {
        super();
        this.parent = activity;
    }
    public final void dispatchMessage(Message msg)  {
        if(msg.what == Tutorial_ThroneActivity.MSG_START) {
            // The first tick only starts the count; later ticks lower the count by one every two hours
            if(parent.selectedIndex != 0) {
                // If the view or layer is missing, or affection is already 0, the decrement is
                // skipped but the tick still counts and reschedules, so affection never drops
                // below 0 here.
                if(parent.playView != null && parent.playView.getThroneLayer() != null && parent.playView.getThroneLayer().getAffection() > 0) {
                    parent.playView.getThroneLayer().addAffection(-1);
                }
                // Wrapping to 1 before the increment keeps the counter at 2 or more, never back at
                // 0.
                if(parent.selectedIndex > 200) {
                    parent.selectedIndex = 1;
                }
            }
            parent.selectedIndex++;
            parent.effectHandler.sendEmptyMessageDelayed(Tutorial_ThroneActivity.MSG_START, 7200000L);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
