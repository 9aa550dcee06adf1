/*
 * Each messageWhat message lowers the activity's cooldown by one, stopping at zero, and sends
 * another in 100 ms. For example, a cooldown of 6 clears after about 600 ms.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	final BankActivity activity;

	TimerHandler(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		if (msg.what == BankActivity.messageWhat) {
			if (this.activity.cooldown > 0)
				this.activity.cooldown = this.activity.cooldown - 1;
			// Rescheduled on every tick, even at zero, so later cooldowns keep counting down.
			this.activity.timerHandler.sendEmptyMessageDelayed(BankActivity.messageWhat, 100L);
		} else {
			super.dispatchMessage(msg);
		}
	}
}
