/*
 * Moves 10 coins from the balance into the bet on each click and refreshes both text views. It
 * then updates which bet buttons can be used: raising is disabled once the coins run out or the
 * bet reaches 1000, and lowering and betting are enabled as soon as the bet is positive.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BetIncreaseListener implements View.OnClickListener {
	BetIncreaseListener(BlackJack bj) {
		blackJack = bj;
	}
	
	@Override
	public synchronized void onClick(View v) {
		// Refuses any raise that would push coins below zero or the bet past 1000; for example, a
		// bet of 990 can go to 1000, but a bet of 1000 is rejected.
		if (blackJack.coins < 10 || blackJack.bet > 990) return;
		if (blackJack.soundEnabled) {
			blackJack.soundPool.play(blackJack.soundIds[5], blackJack.volumes[5], blackJack.volumes[5], 1, 0, 1.0f);
		}
		
		blackJack.coins -= 10;
		blackJack.coinView.setText(String.valueOf(blackJack.coins));
		
		blackJack.bet += 10;
		blackJack.betView.setText(String.valueOf(blackJack.bet));
		if (blackJack.coins <= 0 || blackJack.bet >= 1000) {
			blackJack.betUpButton.setBackgroundResource(R.drawable.up_a);
			blackJack.bet10UpButton.setBackgroundResource(R.drawable.up10_a);
			blackJack.betUpButton.setEnabled(false);
			blackJack.bet10UpButton.setEnabled(false);
		}
		if (blackJack.bet > 0) {
			blackJack.betDownButton.setBackgroundResource(R.drawable.down_bt_xml);
			blackJack.betButton.setBackgroundResource(R.drawable.bet_bt_xml);
			blackJack.betDownButton.setEnabled(true);
			blackJack.betButton.setEnabled(true);
		}
		blackJack.dealing = false;
	}
	final BlackJack blackJack;

}
