/*
 * Map button for the second stage of a region. If that stage is already current, it closes the map
 * and shows the same-stage dialog. Otherwise it starts a new activity at area 1 without a tutorial
 * mode extra, saves the stage and area, and finishes this one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class StageSlot2Listener implements View.OnClickListener
{
	final Tutorial_MainActivity activity;
	private final int region;

	StageSlot2Listener(Tutorial_MainActivity activity, int region)
	{
		this.activity = activity;
		this.region = region;
	}

	@Override
	public final void onClick(View v)
	{
		// Region 1 gives stage 2, and region 4 gives stage 14.
		int stage = (4 * (this.region - 1) + 2);
		if (this.activity.mainView.getStageInfo().getStage() == stage)
		{
			this.activity.mapDialog.dismiss();
			Tutorial_MainActivity.showSameStageDialog(this.activity, stage);
			return;
		}
		Intent intent = new Intent(this.activity.getApplicationContext(), Tutorial_MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Stage", stage);
		intent.putExtra("Area", 1);
		this.activity.startActivity(intent);
		SharedPreferences.Editor editor = this.activity.prefs.edit();
		editor.putInt("Stage", stage);
		editor.putInt("Area", 1);
		// This is read before setStage, so the endless area is saved only when leaving stage -1.
		if (this.activity.mainView.getStageInfo().getStage() == -1) {
			editor.putInt("EndlessArea", this.activity.mainView.getStageInfo().getArea());
		}
		this.activity.mainView.getStageInfo().setStage(stage);
		this.activity.mainView.getStageInfo().setArea(1);
		editor.commit();
		this.activity.mapDialog.dismiss();
		this.activity.finish();
	}
}
