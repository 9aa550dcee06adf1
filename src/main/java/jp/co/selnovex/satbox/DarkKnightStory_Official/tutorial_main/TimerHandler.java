/*
 * Runs a periodic tick for the tutorial screen. On each startMessageId message it lowers barLimit
 * toward 0 and refreshes the enemy HP bar during battle. It also counts down three menu delays,
 * opening or closing the matching page at zero, then posts the same message again 100 ms later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.os.Handler;
import android.os.Message;

/**
 * タイマー処理を行うクラス
 */

final class TimerHandler extends Handler {

	final Tutorial_MainActivity activity;

	TimerHandler(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage (Message msg) {
		// Overriding dispatchMessage intercepts the tick before any callback or handleMessage sees
		// it; other messages go through the normal dispatch.
		if (msg.what == Tutorial_MainActivity.startMessageId){
			if (activity.barLimit > 0){
				activity.barLimit--;
			}

			// 戦闘中の場合は体力ゲージを更新
			if (activity.inBattle && !activity.gameOver && activity.hpSubBar != null && activity.mainView != null) {
				activity.hpSubBar.setMax(activity.mainView.getTutorialEnemy().getMaxHp());
				activity.hpSubBar.setProgress(activity.mainView.getTutorialEnemy().getHp());
				activity.hpSubBar.setSecondaryProgress(activity.mainView.getTutorialEnemy().getHp());
			}

            if (activity.menuShown){
                // Once a counter reaches 0, its page call repeats on every tick while the flag
                // stays set; e.g. menuState 3 first calls showMenuPage(1) on the fourth tick.
                if (activity.menuState > 0){
                    activity.menuState--;
                } else {
                    activity.showMenuPage(1);
                }
            }

			if (activity.itemOpen){
				if (activity.commandIndex > 0){
					activity.commandIndex--;
				} else {
					activity.hideMenuPage(2);
				}
			}

			if (activity.statusOpen){
				if (activity.statusIndex > 0){
					activity.statusIndex--;
				} else {
					activity.showMenuPage(2);
				}
			}

			activity.startHandler.sendEmptyMessageDelayed(Tutorial_MainActivity.startMessageId, 100);
		} else {
			super.dispatchMessage(msg);
		}
	}
}
