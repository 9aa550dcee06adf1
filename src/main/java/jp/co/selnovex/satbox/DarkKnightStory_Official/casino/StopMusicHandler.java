/*
 * Any message interrupts the thread held in dealThread, if there is one, and clears the field so a
 * later long press starts a new thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

final class StopMusicHandler extends Handler {
	StopMusicHandler(BlackJack bj) {
		blackJack = bj;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (blackJack.dealThread != null) {
			blackJack.dealThread.interrupt();
			blackJack.dealThread = null;
		}
	}
	final BlackJack blackJack;

}
