/*
 * Sends the player back nine floors when the dialog button is pressed, clamping at floor 1, then
 * refreshes the zero-based area bar. Example: from floor 5, addFloor(-9) gives -4, which is raised
 * to 1, and the bar shows progress 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class StageResetClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	StageResetClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.playView.getArea().addFloor(-9);

		if (activity.playView.getArea().getAreaNumber() <= 0)
		{
			activity.playView.getArea().setAreaNumber(1);
		}

		activity.updateMaxArea();

		activity.areaBar.setMax(activity.maxArea - 1);
		activity.areaBar.setProgress(activity.playView.getArea().getAreaNumber() - 1);
		activity.areaBar.setSecondaryProgress(activity.playView.getArea().getAreaNumber() - 1);
	}
}
