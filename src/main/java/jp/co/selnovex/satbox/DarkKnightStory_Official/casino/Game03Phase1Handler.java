/*
 * Deals the card at position 1 to hand currentHand and chooses what follows. A hand with a bet
 * gets its hit and stand buttons enabled and busy cleared, which leaves the next move to the
 * player. For a hand without a bet, control moves on after 300 ms to standHandler, nextHandHandler
 * or dealerHandler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class Game03Phase1Handler extends Handler {
	final Game03 owner;

	Game03Phase1Handler(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		Game03.dealPlayerCard(this.owner, this.owner.currentHand, 1);
		if (this.owner.bets[this.owner.currentHand] > 0) {
			this.owner.hitButtons[this.owner.currentHand]
					.setBackgroundResource(R.drawable.hit);
			this.owner.standButtons[this.owner.currentHand]
					.setBackgroundResource(R.drawable.stand);
			this.owner.hitButtons[this.owner.currentHand].setEnabled(true);
			this.owner.standButtons[this.owner.currentHand].setEnabled(true);
			this.owner.busy = false;
		} else {
			// For a hand without a bet, a total below 6 goes through standHandler, while 6 or more
			// moves straight on to the next hand or the dealer.
			if (this.owner.totals[this.owner.currentHand] < 6) {
				this.owner.standHandler.sendEmptyMessageDelayed(0, 300);
			} else {
				if (this.owner.currentHand < 2) {
					this.owner.currentHand++;
					this.owner.nextHandHandler.sendEmptyMessageDelayed(0, 300);
				} else {
					// currentHand is reset to 1 before the dealer chain starts, because
					// Game03ResultHandler uses it as the dealer's card position.
					this.owner.currentHand = 1;
					this.owner.dealerHandler.sendEmptyMessageDelayed(0, 300);
				}
			}
		}
	}
}
