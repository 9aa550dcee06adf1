/*
 * A long press sets extraFlag and runs delayRunnable on a new thread kept in dealThread. Returning
 * false leaves the press unconsumed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class MusicLongPressListener implements View.OnLongClickListener {
	MusicLongPressListener(BlackJack bj){
		blackJack = bj;
	}
	
	@Override
	public synchronized boolean onLongClick(View v) {
		blackJack.extraFlag = true;
		blackJack.dealThread = new Thread(blackJack.delayRunnable);
		blackJack.dealThread.start();
		return false;
	}
	final BlackJack blackJack;

}
