package jp.seltetra.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reports portrait for any orientation other than landscape, including square and undefined.
 */
public final class OrientationUtil
{
	public static boolean isPortrait(Context context)
	{
		return (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
	}
}
