/*
 * Handles the stand tap by setting dealing, playing sound 6 when enabled and queuing a
 * reveal-handler message 300 ms later instead of acting at once.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final
class BlackJackStandListener implements View.OnClickListener {
	
	BlackJackStandListener(BlackJack bj) {
		this.owner = bj;
	}

	
	public
	synchronized void onClick(View v) {

		if (!this.owner.dealing) {
			this.owner.dealing = true;
			
			if (this.owner.soundEnabled) {
				this.owner.soundPool.play(this.owner.soundIds[6],
						 				  BlackJack.volumes[6],
						 				  BlackJack.volumes[6],
						 				  1,
						 				  0,
						 				  1.0F);
			}
			
			this.owner.revealHandler.sendEmptyMessageDelayed(0, 300L);
		}
	}

	final
	BlackJack	owner;
}
