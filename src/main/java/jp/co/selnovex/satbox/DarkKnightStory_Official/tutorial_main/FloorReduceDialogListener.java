/*
 * A dialog click handler that moves the stage info back with advance(-9), then refreshes the max
 * area and the zero-based area bar.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class FloorReduceDialogListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	FloorReduceDialogListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.mainView.getStageInfo().advance(-9);
		// If the step back leaves the area at 0 or below, it is reset to 1, so the bar progress,
		// area - 1, does not go negative.
		if(activity.mainView.getStageInfo().getArea() <= 0) {
			activity.mainView.getStageInfo().setArea(1);
		}
		activity.updateMaxArea();
		activity.areaBar.setMax(activity.maxArea - 1);
		activity.areaBar.setProgress(activity.mainView.getStageInfo().getArea() - 1);
		activity.areaBar.setSecondaryProgress(activity.mainView.getStageInfo().getArea() - 1);
	}
}
