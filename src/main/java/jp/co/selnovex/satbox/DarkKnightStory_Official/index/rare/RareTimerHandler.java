/*
 * Drives the rare screen's minute timer: each timer message after the first calls heal(1) on the
 * player data, bumps the activity's counter and reschedules itself 60000 ms later; other messages
 * get normal dispatch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.os.Handler;
import android.os.Message;

final class RareTimerHandler extends Handler {
	final IndexRareActivity activity;
	
	RareTimerHandler(IndexRareActivity parent) {
		super();
		this.activity = parent;
	}
	
	public final void dispatchMessage(Message msg) {
		
		// タイマーイベント発生
		if(msg.what == IndexRareActivity.timerMessage) {
			
			// 最初は素通り
			if(activity.count != 0) {
				
				// 1分経過をプレイヤーデータに反映
				if(null != activity.playView) {
					if(null != activity.playView.getPlayerData()) {
						activity.playView.getPlayerData().heal(1);
					}
				}
				
				// カウンターをリセット
				if(activity.count > 200) {
					// Count 201 becomes 1 here and 2 after the increment, so the counter never
					// returns to 0.
					activity.count= 1;
				}
			}
			
			// カウンタ加算
			activity.count++;
			
			//（１分後に）もう一回呼ぶ
			activity.timerHandler.sendEmptyMessageDelayed(IndexRareActivity.timerMessage, 60000);
		}
		else {
			super.dispatchMessage(msg);
		}
	}
}
