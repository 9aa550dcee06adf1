/*
 * Moves to a chosen stage from a dialog. It starts a new Tutorial_MainActivity with the tutorial
 * mode, stage and area 1 as extras, then updates the stage info. Finally it saves the stage and
 * area to preferences and finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class StageJumpListener implements DialogInterface.OnClickListener
{
	final Tutorial_MainActivity activity;
	private final int stage;

	StageJumpListener(Tutorial_MainActivity activity, int stage)
	{
		this.activity = activity;
		this.stage = stage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(this.activity.getApplicationContext(), Tutorial_MainActivity.class);
		intent.putExtra("Tutorial", this.activity.tutorialMode);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Stage", this.stage);
		intent.putExtra("Area", 1);
		this.activity.startActivity(intent);
		this.activity.mainView.getStageInfo().setArea(1);
		this.activity.mainView.getStageInfo().setStage(this.stage);
		SharedPreferences.Editor editor = this.activity.prefs.edit();
		editor.putInt("Stage", this.stage);
		editor.putInt("Area", 1);
		// This runs after setStage, so it is true only when the chosen stage is -1. The area
		// written then is the 1 set just above.
		if (this.activity.mainView.getStageInfo().getStage() == -1)
		{
			editor.putInt("EndlessArea", this.activity.mainView.getStageInfo().getArea());
		}
		editor.commit();
		this.activity.finish();
	}
}
