/*
 * On finger release, clears extraFlag and posts an immediate message to dealHandler. Down and move
 * are ignored, and returning false does not consume the event.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.MotionEvent;
import android.view.View;

final class TouchReleaseListener implements View.OnTouchListener {
	TouchReleaseListener(BlackJack bj) {
		blackJack = bj;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			blackJack.extraFlag = false;
			blackJack.dealHandler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		return false;
	}
	final BlackJack blackJack;

}
