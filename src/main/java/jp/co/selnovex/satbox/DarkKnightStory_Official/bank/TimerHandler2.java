package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.os.Handler;
import android.os.Message;

final class TimerHandler2 extends Handler {

    TimerHandler2(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what == BankActivity.MSG_TIMER_TICK) {
            // Once per minute while the counter runs; the counter wraps back to 1 after 200
            if (activity.elapsedMinutes != 0) {
                // The player time step is skipped when no holder or player exists, but the counter
                // still advances.
                if (activity.gameHolder != null && activity.gameHolder.getPlayer() != null) {
                    activity.gameHolder.getPlayer().advanceTime(1);
                }
                activity.elapsedMinutes = activity.elapsedMinutes + 1;
                if (activity.elapsedMinutes > 200) {
                    activity.elapsedMinutes = 1;
                }
            }
            // Posted again on every tick, including while the counter is 0, so ticks keep coming
            // whether or not it runs.
            activity.timerHandler.sendEmptyMessageDelayed(BankActivity.MSG_TIMER_TICK, 60000);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
