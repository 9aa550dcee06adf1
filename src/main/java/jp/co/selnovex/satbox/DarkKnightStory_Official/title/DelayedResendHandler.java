/*
 * Handler that overrides dispatchMessage: each message whose what equals TitleActivity.startMsg is
 * reposted to the activity's eventHandler with a 450 ms delay. Any other message goes through
 * normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.os.Handler;
import android.os.Message;

final class DelayedResendHandler extends Handler {
    final TitleActivity activity;

    DelayedResendHandler(TitleActivity a) {
        activity = a;
    }

    public final void dispatchMessage(Message msg) {
        if (msg.what == TitleActivity.startMsg) {
            activity.eventHandler.sendEmptyMessageDelayed(TitleActivity.startMsg, 450);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
