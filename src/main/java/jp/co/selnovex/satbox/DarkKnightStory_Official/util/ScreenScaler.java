/*
 * Lazily created single instance that holds the screen rectangle and its scale against a 480 by
 * 762 layout. getScale returns zeros until updateScale runs, and returns the same ScaleFactor
 * object afterwards.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.graphics.Rect;

public final class ScreenScaler
{
    private ScaleFactor scale;
    private Rect screenRect;
	private static ScreenScaler instance = null;

	private ScreenScaler()
	{
		super();
		this.screenRect = new Rect(0, 0, 0, 0);
		this.scale = new ScaleFactor();
	}


	public static ScreenScaler getInstance()
	{
		if(instance == null)
			instance = new ScreenScaler();
		return instance;
	}


	public final void updateScale(Rect screenRect)
	{
		this.screenRect = screenRect;

		// Both branches give right divided by 480, so a 720-wide screen yields 1.5 and a 320-wide
		// one about 0.667; the height uses 762 the same way.
		if(480 >= screenRect.right)
			scale.x = (float)this.screenRect.right/ 480;
		else
			scale.x = (float)this.screenRect.right/ 480;

		if(762 >= this.screenRect.bottom)
			scale.y = (float)this.screenRect.bottom/ 762;
		else
			scale.y = (float)this.screenRect.bottom/ 762;
	}


	public final Rect getScreenRect()
	{
		return	screenRect;
	}

	public final ScaleFactor getScale()
	{
		return scale;
	}

}
