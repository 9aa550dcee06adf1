/*
 * Moves 10 coins from the player's money into the bet on each tap. It then updates both count
 * labels and sets the images and enabled state of the bet buttons to match the new totals.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final
class BigAndSmallDecreaseLeftListener implements View.OnClickListener {
	
	BigAndSmallDecreaseLeftListener(BigAndSmall bs) {
		this.bigAndSmall = bs;
	}

	
	public
	synchronized void onClick(View v) {

		// The guard keeps money from going below 0 and the bet from passing 1000. For example,
		// money 25 and bet 990 become money 15 and bet 1000.
		if (!this.bigAndSmall.rolling && this.bigAndSmall.money >= 10 && this.bigAndSmall.bet <= 990) {
			this.bigAndSmall.rolling = true;
			
			if (this.bigAndSmall.soundEnabled)
				this.bigAndSmall.soundPool.play(this.bigAndSmall.soundIds[5],
						 						BigAndSmall.volumes[5],
						 						BigAndSmall.volumes[5], 1, 0, 1.0F);


			//１０単位で移動
			this.bigAndSmall.money -= 10;
			this.bigAndSmall.coinText.setText(String.valueOf(this.bigAndSmall.money));
			this.bigAndSmall.bet += 10;
			this.bigAndSmall.betText.setText(String.valueOf(this.bigAndSmall.bet));
			
			//賭け金が設定限度額になったor手持ちコインがなくなった
			if(this.bigAndSmall.money <= 0 || this.bigAndSmall.bet >= 1000){
				// At the 1000 cap, or with no money left, the up buttons get their inactive images
				// and stop responding.
				this.bigAndSmall.upButton.setBackgroundResource(R.drawable.up_a);
				this.bigAndSmall.up10Button.setBackgroundResource(R.drawable.up10_a);
				this.bigAndSmall.upButton.setEnabled(false);
				this.bigAndSmall.up10Button.setEnabled(false);
			}

			//賭け金があるので設定ボタンを有効化
			if(this.bigAndSmall.bet > 0){
				this.bigAndSmall.downButton.setBackgroundResource(R.drawable.down_bt_xml);
				this.bigAndSmall.betButton.setBackgroundResource(R.drawable.bet_bt_xml);
				this.bigAndSmall.downButton.setEnabled(true);
				this.bigAndSmall.betButton.setEnabled(true);
			}
			
			// Clearing rolling lets the next tap on any button that checks it go through.
			this.bigAndSmall.rolling = false;
		}
	}

	final
	BigAndSmall bigAndSmall;
}
