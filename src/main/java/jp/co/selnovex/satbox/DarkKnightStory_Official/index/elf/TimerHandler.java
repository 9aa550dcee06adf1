/*
 * Drives the activity's heal timer. Each timerMessage heals the player by one point, except the
 * first one, when idleCount is 0, and then schedules the next message 60000 ms later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.os.Handler;
import android.os.Message;

/**
 * <p>タイマー動作クラス</p>
 */
final class TimerHandler extends Handler {
	
	final IndexElfActivity activity;
	
	TimerHandler(IndexElfActivity activity){
		super();
		
		this.activity = activity;
	}
	
	/**
	 * <p>タイマー時間が満了した場合の処理</p>
	 */
	@Override
    public final void dispatchMessage(Message msg)
    {
		if(msg.what == IndexElfActivity.timerMessage){
			if(activity.idleCount != 0){
				if(activity.playView != null && activity.playView.getPlayerStatus() != null){
					activity.playView.getPlayerStatus().heal(1);
				}
				// Wrap example: when the count is 201 it resets to 1 and the increment makes it 2,
				// so it never returns to 0.
				if(activity.idleCount > 200){
					activity.idleCount = 1;
				}
			}
			activity.idleCount++;
            activity.timerHandler.sendEmptyMessageDelayed(IndexElfActivity.timerMessage, 60000L);
		}else{
			super.dispatchMessage(msg);
		}
    }
}
