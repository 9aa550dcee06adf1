/*
 * Drives the title screen's tap lockout: each startMsg lowers pendingCount by one, never below
 * zero, and reposts itself every 100 ms, so a lockout of 6 clears in about 600 ms.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    final TitleActivity titleActivity;

    CountdownHandler(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        if (message.what == TitleActivity.startMsg) {
            if (this.titleActivity.pendingCount > 0) {
                --this.titleActivity.pendingCount;
            }
            // Reposted whether or not the count changed, so the tick keeps running until its
            // messages are removed.
            this.titleActivity.startHandler.sendEmptyMessageDelayed(TitleActivity.startMsg, 100L);
        } else {
            super.dispatchMessage(message);
        }
    }
}
