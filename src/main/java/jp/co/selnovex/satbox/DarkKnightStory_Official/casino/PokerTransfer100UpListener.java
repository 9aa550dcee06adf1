/*
 * Moves up to 100 coins from the poker money into the bet per tap, then refreshes the labels and
 * the bet buttons. Provided the bet starts at or below 1000, it never passes 1000 and money never
 * drops below 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

// ポーカー
final
class PokerTransfer100UpListener implements View.OnClickListener {
	
	PokerTransfer100UpListener(Poker p) {
		this.poker = p;
	}

	public
	synchronized void onClick(View v) {
		//１００単位で移動
		if (!this.poker.busy) {
			this.poker.busy = true;
			
			if (this.poker.soundOn) {
				this.poker.soundPool.play(this.poker.seIds[5], Poker.soundVolumes[5], Poker.soundVolumes[5], 1, 0, 1.0F);
			}
				
			if (this.poker.money - 100 < 0) {
				// With under 100 coins, everything left goes in unless that passes 1000. Money 40
				// and bet 300 give money 0 and bet 340; money 40 and bet 990 give money 30 and bet
				// 1000.
				if (this.poker.bet + this.poker.money > 1000) {
					this.poker.money -= (1000 - this.poker.bet);
					this.poker.bet = 1000;
				}
				else{
					this.poker.bet += this.poker.money;
					this.poker.money = 0; 
				}
			}
			else {
				// Near the cap, only the remaining gap is moved. Money 500 and bet 920 give money
				// 420 and bet 1000.
				if (this.poker.bet + 100 > 1000){
					this.poker.money -= (1000 - this.poker.bet);
					this.poker.bet = 1000;
				}
				else{
					this.poker.money -= 100;
					this.poker.bet += 100;
				}
			}
			
			this.poker.coinText.setText(String.valueOf(this.poker.money));
			this.poker.betText.setText(String.valueOf(this.poker.bet));
			
			//賭け金が設定限度額になったor手持ちコインがなくなった
			if(this.poker.money <= 0 || this.poker.bet >= 1000){
				this.poker.upButton.setBackgroundResource(R.drawable.up_a);
				this.poker.up10Button.setBackgroundResource(R.drawable.up10_a);
				this.poker.upButton.setEnabled(false);
				this.poker.up10Button.setEnabled(false);
			}

			//賭け金があるので設定ボタンを有効化
			if (this.poker.bet > 0) {
				this.poker.downButton.setBackgroundResource(R.drawable.down_bt_xml);
				this.poker.betButton.setBackgroundResource(R.drawable.bet_bt_xml);
				this.poker.downButton.setEnabled(true);
				this.poker.betButton.setEnabled(true);
			}
			
			// Clearing busy re-opens every control that checks it.
			this.poker.busy = false;
		}
	}

	final
	Poker poker;
}
