/*
 * When no deal is running, plays sound 0 and calls resetRound with dealing set. The flag is
 * cleared afterwards, so other buttons are blocked only during that call.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class StandClickListener implements View.OnClickListener {
	StandClickListener(BlackJack bj) {
		blackJack = bj;
	}
	
	@Override
	public synchronized void onClick(View v) {
		if (blackJack.dealing)
			return;
		blackJack.dealing = true;
		if (blackJack.soundEnabled) {
			blackJack.soundPool.play(blackJack.soundIds[0], blackJack.volumes[0], blackJack.volumes[0], 1, 0, 1.0f);
		}
		
		blackJack.resetRound();
		blackJack.dealing = false;
	}
	final BlackJack blackJack;

}
