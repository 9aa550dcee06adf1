/*
 * Runs the dealer's draws. It judges at once on a player bust, blackjack or a dealer total of 17
 * or more; otherwise it deals and repeats every 300 ms.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

final class DealerTurnHandler extends Handler {
	DealerTurnHandler(BlackJack bj) {
		blackJack = bj;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (blackJack.playerTotal > 21 || blackJack.dealerTotal >= 17 || blackJack.playerBlackjack)
			BlackJack.judgeRound(blackJack);
		else {
			BlackJack.dealDealerCard(blackJack);
			if (blackJack.dealerTotal < 17)
				sendEmptyMessageDelayed(0, 300);
			else
				BlackJack.judgeRound(blackJack);
		}
	}
	final BlackJack blackJack;

}
