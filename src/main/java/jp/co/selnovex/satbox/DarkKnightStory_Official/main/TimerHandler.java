/*
 * On each startMessage, restores 1 MP once the poll counter is past zero. It then posts the same
 * message again 60 seconds later through refreshHandler, which forms a repeating timer.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.os.Handler;
import android.os.Message;

/**
 * タイマーハンドラー
 */
final class TimerHandler extends Handler {
    final MainActivity activity;

    TimerHandler(MainActivity act) {
        this.activity = act;
    }

    public final void dispatchMessage(Message msg) {
        if (msg.what == activity.startMessage) {
            if (activity.pendingPoll != 0) {
                // When the view or player is missing, the restore is skipped but the message is
                // still rescheduled.
                if (activity.playView != null
                        && activity.playView.getPlayer() != null) {
                    // MP回復
                    activity.playView.getPlayer().restoreMp(1);
                }
                // Above 200 the counter wraps to 1, and the increment makes it 2, so it stays
                // nonzero and cannot overflow.
                if (activity.pendingPoll > 200) {
                    activity.pendingPoll = 1;
                }
            }
            activity.pendingPoll++;
            // 60秒後に再度通知
            activity.refreshHandler.sendEmptyMessageDelayed(
                    activity.startMessage, 60000);
        } else {
            // Messages other than startMessage get the default Handler dispatch.
            super.dispatchMessage(msg);
        }
    }
}
