/*
 * Counts the activity's speed field down to zero, one step per MSG_START message, and reposts
 * MSG_START through stepHandler every 100 ms. TutorialTapListener sets speed to 6 and ignores taps
 * until it is back at 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    final Tutorial_ThroneActivity activity;

    CountdownHandler(Tutorial_ThroneActivity tutorial_ThroneActivity) { super(); this.activity = tutorial_ThroneActivity; }

    @Override
    public final void dispatchMessage(Message message) {
        if (message.what == Tutorial_ThroneActivity.MSG_START) {
            if (this.activity.speed > 0) {
                --this.activity.speed;
            }
            this.activity.stepHandler.sendEmptyMessageDelayed(Tutorial_ThroneActivity.MSG_START, 100);
            return;
        }
        super.dispatchMessage(message);
    }
}
