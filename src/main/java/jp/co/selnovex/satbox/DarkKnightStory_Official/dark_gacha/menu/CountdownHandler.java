/*
 * Lowers activity.countdown by one on each tickMessage, stopping at zero, and reposts itself every
 * 100 ms. With the start value of 6 set in onCreate, the first tick at 0 ms makes it 5 and the
 * tick at 500 ms makes it 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler{
	final GachaMenuActivity activity;
	
	CountdownHandler(GachaMenuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void dispatchMessage(Message msg){
		
		if(msg.what == GachaMenuActivity.tickMessage){
			if(activity.countdown > 0)
				activity.countdown--;
			
			activity.countdownHandler.sendEmptyMessageDelayed(GachaMenuActivity.tickMessage, 100);
		}
		
		else
			super.dispatchMessage(msg);
	}
}
