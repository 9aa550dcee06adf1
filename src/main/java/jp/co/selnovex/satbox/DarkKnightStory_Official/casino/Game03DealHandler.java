/*
 * Runs Game03's opening deal as a chain of messages that reposts itself. While currentHand is
 * below 3, each message deals card 0 to that hand, advances currentHand and reposts after 300 ms.
 * The final message deals the dealer's card 0 and re-enables the betting buttons. busy is cleared
 * only at that last step, so the lock taken at start lasts through the whole deal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class Game03DealHandler extends Handler {
	final Game03 owner;

	Game03DealHandler(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.owner.currentHand < 3) {
			Game03.dealPlayerCard(this.owner, this.owner.currentHand, 0);
			this.owner.currentHand++;
			sendEmptyMessageDelayed(0, 300);
		} else {
			Game03.dealDealerCard(this.owner, 0);
			// Plus buttons return only while coins remain and totalBet is under 100; for example,
			// totalBet 100 leaves them disabled.
			if ((this.owner.coins > 0) && (this.owner.totalBet < 100)) {
				for (int r = 0; r < 3; r++) {
					this.owner.plusButtons[r].setBackgroundResource(R.drawable.plus);
					this.owner.plus10Buttons[r].setBackgroundResource(R.drawable.plus10);
					this.owner.plusButtons[r].setEnabled(true);
					this.owner.plus10Buttons[r].setEnabled(true);
				}
			}
			// Minus buttons are enabled only for hands holding a nonzero bet, and betting is
			// allowed once anything is staked.
			if (this.owner.totalBet > 0) {
				for (int r = 0; r < 3; r++) {
					if (this.owner.bets[r] > 0) {
						this.owner.minusButtons[r].setBackgroundResource(R.drawable.minus);
						this.owner.minusButtons[r].setEnabled(true);
					}
				}
				this.owner.betButton.setBackgroundResource(R.drawable.bet440);
				this.owner.betButton.setEnabled(true);
			}

			this.owner.busy = false;
		}
	}
}
