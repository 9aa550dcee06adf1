/*
 * Counts the activity's tapCooldown down toward zero by one every 100 ms, re-posting initMessage
 * through activity.handler each time. The loop starts only once something first sends that
 * message.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    final PlayRoomActivity activity;

    CountdownHandler(PlayRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what == PlayRoomActivity.initMessage) {
            // Stops at 0. A cooldown of 5 clears after five ticks, about 500 ms.
            if (this.activity.tapCooldown > 0) {
                this.activity.tapCooldown--;
            }
            this.activity.handler.sendEmptyMessageDelayed(PlayRoomActivity.initMessage, (long) 100);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
