/*
 * Handler that runs ThroneActivity's periodic idle tick; messages with any other what code go
 * through the normal Handler dispatch. On each tick, unless idleCount is 0, the elf's affection
 * drops by 1 if it is above 0. Then idleCount is incremented and the next tick is scheduled
 * 7,200,000 ms (two hours) later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.os.Handler;
import android.os.Message;

final class ThroneTimerHandler extends Handler {
    final ThroneActivity activity;

    ThroneTimerHandler(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what != ThroneActivity.initMessage) {
            super.dispatchMessage(msg);
            return;
        }
        if (activity.idleCount != 0) {
        	if (activity.throneView != null && activity.throneView.getElf() != null && activity.throneView.getElf().getAffection() > 0) {
					activity.throneView.getElf().addAffection(-1);
            }
            // Wraps the counter: 201 becomes 1 here and 2 after the increment below, so repeated
            // ticks keep it from growing past 201.
            if (activity.idleCount > 200) {
                activity.idleCount = 1;
            }
        }
        activity.idleCount = 1 + activity.idleCount;
        activity.refreshHandler.sendEmptyMessageDelayed(ThroneActivity.initMessage, 7200000L);
    }
}
