/*
 * Paces frames at 30 per second: syncBaseTime sets the next frame's due time from the cycle's
 * first timestamp, and isFrameDue advances the count once that time is reached. syncBaseTime must
 * run between checks.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

public final class FrameTimer
{   
    private long baseTime;
    private long firstFrameTime;
    private long nextFrameTime;
    private int fps;
    private int frameIntervalMs;
    private int frameCount;

	public FrameTimer()
	{
		super();
		this.firstFrameTime = 0;
		this.frameCount = 0;
		this.fps = 30;
		// Integer division gives 33 ms, so 30 frames span 990 ms before the cycle re-anchors.
		frameIntervalMs = 1000/ fps;
	}

	public final void syncBaseTime(long baseTime)
	{
		this.baseTime = baseTime;
		if(frameCount == 0)
			this.firstFrameTime = this.baseTime;
		//frameCount调度时间
		nextFrameTime = firstFrameTime + (frameCount + 1)*frameIntervalMs;
	}

	public final boolean isFrameDue(long time)
	{
		if(time >= nextFrameTime)
		{
			frameCount++;
			if(frameCount == fps)
			{
				frameCount = 0;
			}
			return true;
		}
		return false;
	}

}
