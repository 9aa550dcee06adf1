/*
 * Drives once-a-minute healing: each tickWhat message heals the activity's player by 1 unless it
 * is the first tick, wraps tickCount back to 1 after 200, and schedules the next tick 60 seconds
 * later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.os.Handler;
import android.os.Message;

final class IndexTickHandler extends Handler
{
	final IndexActivity activity;

	IndexTickHandler(IndexActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg)
	{
		if (msg.what == IndexActivity.tickWhat)
		{

			if (activity.tickCount != 0)
			{
				// 1分毎に自動回復
				if (activity.playView != null && activity.playView.getPlayerData() != null)
				{
					activity.playView.getPlayerData().heal(1);
				}

				// 201分になったら初期化
				if (activity.tickCount > 200)
				{
					activity.tickCount = 1;
				}
			}

			activity.tickCount++;
			activity.tickHandler.sendEmptyMessageDelayed(IndexActivity.tickWhat, 1000 * 60);
		}
		else
		{
			super.dispatchMessage(msg);
		}
	}
}
