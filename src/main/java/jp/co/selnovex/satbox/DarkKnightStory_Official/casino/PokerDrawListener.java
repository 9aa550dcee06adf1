/*
 * Handles the poker draw tap: if busy is clear, it sets it, plays sound 6 when sound is on and
 * calls startDraw with the game.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

// busyフラグで多重押しを防止
final
class PokerDrawListener implements View.OnClickListener {

	PokerDrawListener(Poker p) {
		this.poker = p;
	}

	public
	synchronized void onClick(View v) {
		if (!this.poker.busy) {
			this.poker.busy = true;
			
			if (this.poker.soundOn) {
				this.poker.soundPool.play(this.poker.seIds[6], Poker.soundVolumes[6], Poker.soundVolumes[6], 1, 0, 1.0F);
			}
			Poker.startDraw(this.poker);
		}
	}

	final
	Poker poker;
}
