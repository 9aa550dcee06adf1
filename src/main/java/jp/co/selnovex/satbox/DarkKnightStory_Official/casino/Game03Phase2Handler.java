/*
 * Deals the card at position 2 to the current hand. It then either advances currentHand and posts
 * nextHandHandler, or, after hand 2, sets currentHand to 1 and posts dealerHandler; both posts
 * fire after 300 ms.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

final class Game03Phase2Handler extends Handler {
	final Game03 owner;

	Game03Phase2Handler(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		Game03.dealPlayerCard(this.owner, this.owner.currentHand, 2);
		if (this.owner.currentHand < 2) {
			this.owner.currentHand++;
			this.owner.nextHandHandler.sendEmptyMessageDelayed(0, 300);
		} else {
			this.owner.currentHand = 1;
			this.owner.dealerHandler.sendEmptyMessageDelayed(0, 300);
		}
	}
}
