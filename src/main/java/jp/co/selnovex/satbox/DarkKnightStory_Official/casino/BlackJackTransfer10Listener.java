package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final
class BlackJackTransfer10Listener implements View.OnClickListener {
	
	BlackJackTransfer10Listener(BlackJack bj) {
		this.owner = bj;
	}

	
	/**
	 * Moves up to 10 from bet back to coins. Up re-enables only with coins left and bet under 1000, and
	 * down and bet disable at bet 0. dealing is cleared at the end.
	 */
	public
	synchronized void onClick(View v) {

		if (!this.owner.dealing) {
			this.owner.dealing = true;
			
			if (this.owner.soundEnabled) {
				this.owner.soundPool.play(this.owner.soundIds[5],
										  BlackJack.volumes[5],
										  BlackJack.volumes[5], 1, 0, 1.0F);
			}
			
			// Transfer up to 10 Jewels
			this.owner.coins += Math.min(10, this.owner.bet);
			this.owner.coinView.setText(String.valueOf(this.owner.coins));
			this.owner.bet -= Math.min(10, this.owner.bet);
			this.owner.betView.setText(String.valueOf(this.owner.bet));
			
			// Correct the Resources
			if (this.owner.coins > 0 && this.owner.bet < 1000) {
				this.owner.betUpButton.setBackgroundResource(R.drawable.up);
				this.owner.bet10UpButton.setBackgroundResource(R.drawable.up10_bt_xml);
				this.owner.betUpButton.setEnabled(true);
				this.owner.bet10UpButton.setEnabled(true);
			}

			//現在賭け金が0
			if(this.owner.bet <= 0){
				this.owner.betDownButton.setBackgroundResource(R.drawable.down_a);
				this.owner.betButton.setBackgroundResource(R.drawable.bet_a);
				this.owner.betDownButton.setEnabled(false);
				this.owner.betButton.setEnabled(false);
			}
			
			this.owner.dealing = false;
		}
	}

	final
	BlackJack owner;
}
