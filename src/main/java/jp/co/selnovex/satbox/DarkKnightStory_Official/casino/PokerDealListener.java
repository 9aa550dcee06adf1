/*
 * Handles the poker deal tap: if busy is clear, it sets it, plays sound 0 when sound is on and
 * calls startDeal with the game.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

// busyフラグで多重押しを防止
final
class PokerDealListener implements View.OnClickListener {
	
	PokerDealListener(Poker p) {
		this.poker = p;
	}

	public
	synchronized void onClick(View v) {
		if (!this.poker.busy) {
			this.poker.busy = true;
			
			if (this.poker.soundOn) {
				this.poker.soundPool.play(this.poker.seIds[0], Poker.soundVolumes[0], Poker.soundVolumes[0], 1, 0, 1.0F);
			}
			Poker.startDeal(this.poker);
		}
	}

	final
	Poker poker;
}
