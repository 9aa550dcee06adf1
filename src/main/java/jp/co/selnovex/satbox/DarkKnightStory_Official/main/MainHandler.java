/*
 * Runs a self-repeating 100 ms tick for the main activity. Each startMessage counts down the
 * activity's counters and refreshes the enemy HP bar in battle. When a counter has reached zero
 * and its flag is still set, it shows or hides a menu page. Other messages go to the default
 * Handler dispatch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.os.Handler;
import android.os.Message;

/**
 * メインのハンドラ
 *
 */
final class MainHandler extends Handler {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    MainHandler(MainActivity activity) {
    	this.activity = activity;
    }

    /**
     * メッセージの処理
     * 
     * @param msg
     */
    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what == MainActivity.startMessage) {
        	// This counter stops at 0 and goes down one step per tick.
        	if (activity.dcSlotCount > 0) {
        		activity.dcSlotCount--;
        	}
        	
        	// 戦闘時のHPゲージを更新
			if (activity.fighting) {
				// These guards keep the bar from updating after the area is cleared, or before the
				// bar and play view exist.
				if (!activity.areaCleared) {
					if (activity.hpBarSub != null) {
						if (activity.playView != null) {
							activity.hpBarSub.setMax(activity.playView.getEnemy().getMaxHp());
							activity.hpBarSub.setProgress(activity.playView.getEnemy().getHp());
							activity.hpBarSub.setSecondaryProgress(activity.playView.getEnemy().getHp());
						}
					}
				}
			}
			
			// 戦闘ボタン用タイマー
			if (activity.commandSetFlag) {
				// The page is shown on each tick where the counter is already 0 and the flag is
				// still set. For example, commandState 3 gives the first call on the fourth tick.
				if (activity.commandState > 0) {
					activity.commandState--;
				} else {
					// 戦闘ボタンスライドイン
					activity.showMenuPage(1);
				}
			}

			if (activity.slideOutFlag) {
				if (activity.guardState > 0) {
					activity.guardState--;
				} else {
					// 戦闘ボタンスライドアウト
					activity.hideMenuPage(2);
				}
			}

			if (activity.slideInFlag) {
				if (activity.magicState > 0) {
					activity.magicState--;
				} else {
					// 戦闘ボタンスライドイン
					activity.showMenuPage(2);
				}
			}
			// Each startMessage posts the next one 100 ms later, so a single message keeps the
			// tick running.
			activity.startHandler.sendEmptyMessageDelayed(MainActivity.startMessage, 100L);
        } else {
            super.dispatchMessage(msg);
        }
    }
}
