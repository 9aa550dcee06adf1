/*
 * Moves up to 10 coins from the bet back to the player's money on each tap. It then refreshes both
 * labels and sets the images and enabled state of the bet buttons to match.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final
class BigAndSmallIncreaseLeftListener implements View.OnClickListener {

	BigAndSmallIncreaseLeftListener(BigAndSmall bs) {
		this.bigAndSmall = bs;
	}

	public
	synchronized void onClick(View v) {

		if (!this.bigAndSmall.rolling) {
			this.bigAndSmall.rolling = true;
			
			if (this.bigAndSmall.soundEnabled)
				this.bigAndSmall.soundPool.play(this.bigAndSmall.soundIds[5],
												BigAndSmall.volumes[5],
												BigAndSmall.volumes[5],
												1, 0, 1.0F);
			
			//１０単位で移動
			this.bigAndSmall.money += Math.min(10, this.bigAndSmall.bet);
			this.bigAndSmall.coinText.setText(String.valueOf(this.bigAndSmall.money));
			// Money is credited before the bet is reduced, and both steps use min(10, bet) on the
			// same bet value. So bet 7 gives money +7 and bet 0, never a negative bet.
			this.bigAndSmall.bet -= Math.min(10, this.bigAndSmall.bet);
			this.bigAndSmall.betText.setText(String.valueOf(this.bigAndSmall.bet));

			
			//賭け可能時:アップボタンを有効化
			if(this.bigAndSmall.money > 0 && this.bigAndSmall.bet < 1000){
				this.bigAndSmall.upButton.setBackgroundResource(R.drawable.up_bt_xml);
				this.bigAndSmall.up10Button.setBackgroundResource(R.drawable.up10_bt_xml);
				this.bigAndSmall.upButton.setEnabled(true);
				this.bigAndSmall.up10Button.setEnabled(true);
			}
			//現在賭け金が0
			if(this.bigAndSmall.bet <= 0){
				// With an empty bet, the down and bet buttons are greyed out and disabled, so the
				// player cannot confirm a bet of 0 from here.
				this.bigAndSmall.downButton.setBackgroundResource(R.drawable.down_a);
				this.bigAndSmall.betButton.setBackgroundResource(R.drawable.bet_a);
				this.bigAndSmall.downButton.setEnabled(false);
				this.bigAndSmall.betButton.setEnabled(false);
			}
			
			// Clearing rolling re-opens every control that checks it.
			this.bigAndSmall.rolling = false;
		}
	}

	final
	BigAndSmall bigAndSmall;
}
