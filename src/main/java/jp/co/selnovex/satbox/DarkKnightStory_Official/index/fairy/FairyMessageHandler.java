/*
 * Runs a repeating 60-second tick for the fairy screen: each startMessage advances the activity's
 * counter, heals the player by 1 on every tick after the first, and posts startMessage again
 * through activity.handler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

import android.os.Handler;
import android.os.Message;

final class FairyMessageHandler extends Handler {

	final IndexFairyActivity activity;
	
	FairyMessageHandler(IndexFairyActivity a){
		activity = a;
	}
	
	@Override
	public final void dispatchMessage(Message msg){
		if(msg.what == IndexFairyActivity.startMessage){
			// 60秒ごとにメッセージが実行されます
			if(activity.selectedIndex != 0){
				// 初回以外は1回復します。
				if(activity.playView != null && activity.playView.getPlayerStats()!=null) activity.playView.getPlayerStats().heal(1);
				// Wraps the counter: 201 becomes 1 and the increment below makes it 2, so it never
				// returns to 0 and healing continues.
				if(activity.selectedIndex > 200) activity.selectedIndex = 1;
			}
			
			// 確実に進めます。
			activity.selectedIndex++;
			// メッセージの再送信です。
			activity.handler.sendEmptyMessageDelayed(IndexFairyActivity.startMessage, 60000);
		}else{
			// Any other message code gets normal Handler dispatch.
			super.dispatchMessage(msg);
		}
	}
}
