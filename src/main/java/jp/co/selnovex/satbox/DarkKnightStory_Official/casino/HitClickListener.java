/*
 * Unless a deal is running, sets dealing, plays sound 6 and calls dealerTurn. The flag blocks
 * repeated taps until other code clears it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class HitClickListener implements View.OnClickListener {
	HitClickListener(BlackJack bj) {
		blackJack = bj;
	}
	
	@Override
	public synchronized void onClick(View v) {
		if (blackJack.dealing)
			return;
		blackJack.dealing = true;
		if (blackJack.soundEnabled) {
			blackJack.soundPool.play(blackJack.soundIds[6], blackJack.volumes[6], blackJack.volumes[6], 1, 0, 1.0f);
		}
		
		blackJack.dealerTurn();
	}
	final BlackJack blackJack;

}
