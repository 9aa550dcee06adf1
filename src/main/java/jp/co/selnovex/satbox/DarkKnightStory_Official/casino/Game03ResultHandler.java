/*
 * Runs the dealer's turn one message at a time. Each message deals a dealer card at position
 * currentHand, increments currentHand and reposts after 300 ms. Once playerDone is set, the next
 * message plays sound 1, vibrates if enabled, turns the dealt top cards face up and shows the
 * result.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

final class Game03ResultHandler extends Handler {
	final Game03 owner;

	Game03ResultHandler(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.owner.playerDone) {
			this.owner.soundPool.play(this.owner.soundIds[1], Game03.volumes[1],
					Game03.volumes[1], 1, 0, 1);

			if (this.owner.vibrateEnabled) {
				this.owner.vibrator.vibrate(100);
			}

			// currentHand has been incremented once per dealt position, so topCards 0 to
			// currentHand-1 are turned face up.
			this.owner.spareCount = this.owner.currentHand;
			for (int i = 0; i < this.owner.spareCount; i++) {
				this.owner.topCards[i].setFaceUp(true);
			}
			Game03.showResult(this.owner);
		} else {
			// At position 1, a total of 6 or more ends play; a lower total brings one more card at
			// position 2, after which play always ends.
			Game03.dealDealerCard(this.owner, this.owner.currentHand);
			// 2枚目は合計が6以上のときだけ引く
			if (this.owner.currentHand != 1 || this.owner.dealerTotal >= 6) {
				Game03.setPlayerDone(this.owner);
			}
			this.owner.currentHand++;
			sendEmptyMessageDelayed(0, 300);
		}
	}
}
