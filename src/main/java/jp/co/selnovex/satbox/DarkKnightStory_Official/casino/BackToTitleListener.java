/*
 * Returns from the blackjack activity to the casino title screen on click, after sound 0. Setting
 * the shared dealing flag makes later taps here, and on other buttons guarded by it, do nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.view.View;

final class BackToTitleListener implements View.OnClickListener{
	BackToTitleListener(BlackJack bj) {
		blackJack = bj;
	}

	@Override
	public synchronized void onClick(View v) {
		if (!blackJack.dealing) {
			blackJack.dealing = true;
			if (blackJack.soundEnabled) {
				blackJack.soundPool.play(blackJack.soundIds[0], blackJack.volumes[0], blackJack.volumes[0], 1, 0, 1.0f);
			}
			Intent intent = new Intent(blackJack, CasinoTitle.class);
			blackJack.startActivity(intent);
			blackJack.finish();
		}
	}
	final BlackJack blackJack;

}
