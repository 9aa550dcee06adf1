/*
 * Raises the BlackJack bet by one step of up to 100 coins, taken from the player's coins and
 * capped at a bet of 1000. It then refreshes the coin and bet labels and the bet buttons. The
 * dealing flag is set while this runs and cleared at the end, so a click arriving in between is
 * ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BlackJackBetListener implements View.OnClickListener {
	final BlackJack owner;

	BlackJackBetListener(BlackJack owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View v) {
		if (!this.owner.dealing) {
			this.owner.dealing = true;

			if (this.owner.soundEnabled) {
				this.owner.soundPool.play(this.owner.soundIds[5], BlackJack.volumes[5],
						BlackJack.volumes[5], 1, 0, 1);
			}
			// With fewer than 100 coins left, all remaining coins move to the bet, up to the cap.
			// For example, coins 60 and bet 950 give bet 1000 and coins 10.
			if (this.owner.coins - 100 < 0) {
				if (this.owner.bet + this.owner.coins > 1000) {
					this.owner.coins -= 1000 - this.owner.bet;
					this.owner.bet = 1000;
				} else {
					this.owner.bet += this.owner.coins;
					this.owner.coins = 0;
				}
			} else {
				// Otherwise a full 100 moves unless it would pass 1000; with bet 950, only 50 is
				// taken.
				if (this.owner.bet + 100 > 1000) {
					this.owner.coins -= 1000 - this.owner.bet;
					this.owner.bet = 1000;
				} else {
					this.owner.coins -= 100;
					this.owner.bet += 100;
				}
			}

			// 所持コインとBETを再表示する
			this.owner.coinView.setText(String.valueOf(this.owner.coins));
			this.owner.betView.setText(String.valueOf(this.owner.bet));
			// Raising is disabled as soon as coins run out or the cap is reached.
			if ((this.owner.coins <= 0) || (this.owner.bet >= 1000)) {
				this.owner.betUpButton.setBackgroundResource(R.drawable.up_a);
				this.owner.bet10UpButton.setBackgroundResource(R.drawable.up10_a);
				this.owner.betUpButton.setEnabled(false);
				this.owner.bet10UpButton.setEnabled(false);
			}

			// Lowering and placing the bet become available once any amount is staked.
			if (this.owner.bet > 0) {
				this.owner.betDownButton.setBackgroundResource(R.drawable.down_bt_xml);
				this.owner.betButton.setBackgroundResource(R.drawable.bet_bt_xml);
				this.owner.betDownButton.setEnabled(true);
				this.owner.betButton.setEnabled(true);
			}

			this.owner.dealing = false;
		}
	}
}
