/*
 * Moves up to 100 coins from money into the bet per tap, then refreshes the labels and buttons.
 * Provided the bet starts at or below 1000, the bet never passes 1000 and money never drops below
 * 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final
class BigAndSmallTransfer100Listener implements View.OnClickListener {
	
	BigAndSmallTransfer100Listener(BigAndSmall bs) {
		this.bigAndSmall = bs;
	}

	
	public
	synchronized void onClick(View v) {

		if (!this.bigAndSmall.rolling) {
			this.bigAndSmall.rolling = true;
			
			if (this.bigAndSmall.soundEnabled)
				this.bigAndSmall.soundPool.play(this.bigAndSmall.soundIds[5],
						 						BigAndSmall.volumes[5],
						 						BigAndSmall.volumes[5], 1, 0, 1.0F);
			
			//１００単位で移動
			if (this.bigAndSmall.money - 100 < 0) {
				// With under 100 coins, all remaining money goes in unless that would pass 1000.
				// Money 60 and bet 500 give money 0 and bet 560; money 60 and bet 980 give money
				// 40 and bet 1000.
				if (this.bigAndSmall.bet + this.bigAndSmall.money > 1000) {
					this.bigAndSmall.money -= (1000 - this.bigAndSmall.bet);
					this.bigAndSmall.bet = 1000;
				}
				else{
					this.bigAndSmall.bet += this.bigAndSmall.money;
					this.bigAndSmall.money = 0; 
				}
			}
			else {
				// With 100 coins or more, only the gap up to 1000 is moved near the cap. Money 300
				// and bet 950 give money 250 and bet 1000.
				if (this.bigAndSmall.bet + 100 > 1000){
					this.bigAndSmall.money -= (1000 - this.bigAndSmall.bet);
					this.bigAndSmall.bet = 1000;
				}
				else{
					this.bigAndSmall.money -= 100;
					this.bigAndSmall.bet += 100;
				}
			}
			
			this.bigAndSmall.coinText.setText(String.valueOf(this.bigAndSmall.money));
			this.bigAndSmall.betText.setText(String.valueOf(this.bigAndSmall.bet));
			
			//賭け金が設定限度額になったor手持ちコインがなくなった
			if(this.bigAndSmall.money <= 0 || this.bigAndSmall.bet >= 1000){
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
			
			// Clearing rolling re-opens every control that checks it.
			this.bigAndSmall.rolling = false;
		}
	}

	final
	BigAndSmall bigAndSmall;
}
