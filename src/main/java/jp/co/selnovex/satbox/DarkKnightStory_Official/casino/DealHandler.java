/*
 * Deals the opening hand one card per message, alternating player (even dealtCount) and dealer
 * (odd), and reposts itself 300 ms later while dealtCount is below 4. After that it plays sound 1,
 * may vibrate, turns up both player cards and the dealer's second card, shows the player total,
 * enables hit and stand, and clears dealing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class DealHandler extends Handler {
	DealHandler(BlackJack bj) {
		blackJack = bj;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		if (blackJack.dealtCount < 4) {
			if ((blackJack.dealtCount % 2) == 0)
				blackJack.dealPlayerCard();
			else {
				BlackJack.dealDealerCard(blackJack);
			}
			sendEmptyMessageDelayed(0, 300);
		}
		else {
			if (blackJack.soundEnabled)
				blackJack.soundPool.play(blackJack.soundIds[1], blackJack.volumes[1], blackJack.volumes[1], 1, 0, 1.0f);
			if (blackJack.vibrateEnabled)
				blackJack.vibrator.vibrate(100);
			
			blackJack.playerCards[0].setFaceUp(true);
			blackJack.playerCards[1].setFaceUp(true);
			blackJack.playerScoreView.setText(String.valueOf(blackJack.playerTotal));
			blackJack.playerResultView.setText(String.valueOf(blackJack.playerTotal));
			blackJack.dealerCards[1].setFaceUp(true);
			
			blackJack.hitButton.setBackgroundResource(R.drawable.hit);
			blackJack.standButton.setBackgroundResource(R.drawable.stand);
			blackJack.hitButton.setEnabled(true);
			blackJack.standButton.setEnabled(true);
			blackJack.dealing = false;
			// A 21 on either side skips waiting for hit or stand: setPlayerBlackjack is called,
			// then dealerTurn.
			if (blackJack.dealerTotal == 21 || blackJack.playerTotal == 21) {
				BlackJack.setPlayerBlackjack(blackJack);
				blackJack.dealerTurn();
			}
		}
	}
	final BlackJack blackJack;

}
