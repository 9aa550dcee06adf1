/*
 * Runs a repeating tick for ThroneActivity: each initMessage lowers dialogCooldown by one, never
 * below zero, then queues the next initMessage 100 ms later, while any other message takes the
 * default Handler path.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.os.Handler;
import android.os.Message;

final class ActivityTimerHandler extends Handler {
    final ThroneActivity activity;

    ActivityTimerHandler(ThroneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what == ThroneActivity.initMessage) {
            if (activity.dialogCooldown > 0) {
                activity.dialogCooldown--;
            }
            activity.timerHandler.sendEmptyMessageDelayed(ThroneActivity.initMessage, 100L);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
