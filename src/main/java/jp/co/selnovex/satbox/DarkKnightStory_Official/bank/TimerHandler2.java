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
        if (msg.what == BankActivity.messageWhat) {
            // Once per minute while the counter runs; the counter wraps back to 1 after 200
            if (activity.elapsedMinutes != 0) {
                // The player time step is skipped when no holder or player exists, but the counter
                // still advances.
                if (activity.bankView != null && activity.bankView.getPlayer() != null) {
                    activity.bankView.getPlayer().heal(1);
                }
                if (activity.elapsedMinutes > 200) {
                    activity.elapsedMinutes = 1;
                }
            }
            // The first tick only starts the counter; it is posted again every minute.
            activity.elapsedMinutes = activity.elapsedMinutes + 1;
            activity.timerHandler2.sendEmptyMessageDelayed(BankActivity.messageWhat, 60000);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
