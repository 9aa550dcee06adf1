/*
 * Moves the player one floor deeper from a dialog button, using the attack button's advance steps:
 * refresh, add a floor, update the zero-based progress bar, and bump the CheckFloor and KingHeal
 * counters. It has no 20-floor scenery change, and it ends by calling fadeView with false on the
 * area bar and gauge.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ResetFloorClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	ResetFloorClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.playView.requestRefresh();
		activity.playView.getArea().addFloor(1);

		activity.updateMaxArea();

		// The bar is zero-based, so floor 12 shows progress 11. updateMaxArea must run before
		// setMax.
		activity.areaBar.setMax(activity.maxArea - 1);
		activity.areaBar.setProgress(activity.playView.getArea().getAreaNumber() - 1);
		activity.areaBar.setSecondaryProgress(activity.playView.getArea().getAreaNumber() - 1);

		// Both counters default to 0 when absent; commit stores them synchronously.
		int checkFloor = activity.prefs.getInt("CheckFloor", 0);
		int kingHeal = activity.prefs.getInt("KingHeal", 0);
		SharedPreferences.Editor editor = activity.prefs.edit();

		editor.putInt("CheckFloor", checkFloor + 1);
		editor.putInt("KingHeal", kingHeal + 1);

		editor.commit();

		MainActivity.fadeView(activity.areaBar, false);
		MainActivity.fadeView(activity.areaGauge, false);
	}
}
