/*
 * Moves up to 10 coins from the poker bet back to money per tap, then sets the up, down and bet
 * buttons' images and enabled state from the new totals.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final
class PokerTransfer10DownListener implements View.OnClickListener {

	PokerTransfer10DownListener(Poker p) {
		this.poker = p;
	}

	public
	synchronized void onClick(View v) {
		//１０単位で移動
		if (!this.poker.busy) {
			this.poker.busy = true;
			
			if (this.poker.soundOn) {
				this.poker.soundPool.play(this.poker.seIds[5], Poker.soundVolumes[5], Poker.soundVolumes[5], 1, 0, 1.0F);
			}
			
			this.poker.money += Math.min(10, this.poker.bet);
			this.poker.coinText.setText(String.valueOf(this.poker.money));
			// Both steps use min(10, bet) on the bet value from before it is reduced. Bet 4 gives
			// money +4 and bet 0, never a negative bet.
			this.poker.bet -= Math.min(10, this.poker.bet);
			this.poker.betText.setText(String.valueOf(this.poker.bet));

			
			//賭け可能時:アップボタンを有効化
			if(this.poker.money > 0 && this.poker.bet < 1000){
				this.poker.upButton.setBackgroundResource(R.drawable.up_bt_xml);
				this.poker.up10Button.setBackgroundResource(R.drawable.up10_bt_xml);
				this.poker.upButton.setEnabled(true);
				this.poker.up10Button.setEnabled(true);
			}

			//賭け金がない
			if(this.poker.bet <= 0){
				// An empty bet greys out and disables the down and bet buttons.
				this.poker.downButton.setBackgroundResource(R.drawable.down_a);
				this.poker.betButton.setBackgroundResource(R.drawable.bet_a);
				this.poker.downButton.setEnabled(false);
				this.poker.betButton.setEnabled(false);
			}
			
			// Clearing busy re-opens every control that checks it.
			this.poker.busy = false;
		}
	}

	final
	Poker poker;
}
