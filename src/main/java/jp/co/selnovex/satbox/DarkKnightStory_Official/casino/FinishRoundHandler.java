package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

/**
 * Calls playerHit on the looper thread that owns this handler whenever any message arrives.
 */
final class FinishRoundHandler extends Handler {
	FinishRoundHandler(BlackJack bj) {
		blackJack = bj;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		BlackJack.playerHit(blackJack);
	}
	final BlackJack blackJack;

}
