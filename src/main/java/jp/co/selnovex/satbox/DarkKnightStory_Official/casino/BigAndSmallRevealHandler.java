/*
 * Reveals the cards one at a time. Each message plays sound 1, vibrates for 100 ms when enabled,
 * turns cardViews[step] face up and advances step.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

final
class BigAndSmallRevealHandler extends Handler {
	
	BigAndSmallRevealHandler(BigAndSmall bs) {
		this.bigAndSmall = bs;
	}

	
	public
	void handleMessage(Message msg) {
		
		if (this.bigAndSmall.soundEnabled)
			this.bigAndSmall.soundPool.play(this.bigAndSmall.soundIds[1],
											BigAndSmall.volumes[1],
											BigAndSmall.volumes[1], 1, 0, 1.0F);

		if (this.bigAndSmall.vibrateEnabled)
			this.bigAndSmall.vibrator.vibrate(100L);
		
		this.bigAndSmall.cardViews[this.bigAndSmall.step].setFaceUp(true);
		this.bigAndSmall.step++;
			
		// Starting from step 0, messages flip cards 0, 1 and 2 at 300 ms intervals. The third
		// message calls showResult instead of rescheduling.
		if (this.bigAndSmall.step < 3) {
			sendEmptyMessageDelayed(0, 300L);
		}
		else {
			this.bigAndSmall.showResult();
		}
	}

	final
	BigAndSmall bigAndSmall;
}
