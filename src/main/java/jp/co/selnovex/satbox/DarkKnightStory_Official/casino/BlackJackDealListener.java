/*
 * Handles the blackjack deal tap: unless dealing is already set, it sets it, plays sound 0 when
 * enabled and passes the game to startDeal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final
class BlackJackDealListener implements View.OnClickListener {
	
	BlackJackDealListener(BlackJack bj) {
		this.owner = bj;
	}

	
	public
	synchronized void onClick(View v) {

		if (!this.owner.dealing) {
			this.owner.dealing = true;
			
			if (this.owner.soundEnabled) {
				this.owner.soundPool.play(this.owner.soundIds[0],
						 				  BlackJack.volumes[0],
						 				  BlackJack.volumes[0],
						 				  1,
						 				  0,
						 				  1.0F);
			}
			
			BlackJack.startDeal(this.owner);
		}
	}

	final
	BlackJack owner;
}
