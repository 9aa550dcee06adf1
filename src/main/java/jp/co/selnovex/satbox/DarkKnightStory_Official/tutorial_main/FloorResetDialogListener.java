/*
 * A dialog click handler that steps forward once, refreshes the area bar, adds one to both the
 * CheckFloor and KingHeal counters in the activity's preferences, then fades the area bar and
 * gauge out.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class FloorResetDialogListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	FloorResetDialogListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
			activity.mainView.requestExplore();
			activity.mainView.getStageInfo().advance(1);
			activity.updateMaxArea();
			activity.areaBar.setMax(activity.maxArea - 1);
			activity.areaBar.setProgress(activity.mainView.getStageInfo().getArea() - 1);
			activity.areaBar.setSecondaryProgress(activity.mainView.getStageInfo().getArea() - 1);
			// Missing keys read as 0, so the first click stores 1 for each; commit writes
			// synchronously.
			int c = activity.prefs.getInt("CheckFloor", 0);
			int d = activity.prefs.getInt("KingHeal", 0);
			SharedPreferences.Editor ex = activity.prefs.edit();
			ex.putInt("CheckFloor", c + 1);
			ex.putInt("KingHeal", d + 1);
			ex.commit();
			Tutorial_MainActivity.fadeProgressBar(activity.areaBar, false);
			Tutorial_MainActivity.fadeImage(activity.areaGauge, false);
	}
}
