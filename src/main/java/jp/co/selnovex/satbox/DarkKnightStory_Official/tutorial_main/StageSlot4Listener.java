package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class StageSlot4Listener implements View.OnClickListener
{
	final Tutorial_MainActivity activity;
	private final int region;

	StageSlot4Listener(Tutorial_MainActivity activity, int region)
	{
		this.activity = activity;
		this.region = region;
	}

	@Override
	public final void onClick(View v)
	{
		// Fourth slot of a region of four; region 2 gives stage 8.
		int i = (4 * (this.region - 1) + 4);
		// Picking the current stage re-enters it in place instead of restarting the activity.
		if (this.activity.mainView.getStageInfo().getStage() == i)
		{
			this.activity.mapDialog.dismiss();
			Tutorial_MainActivity.showSameStageDialog(this.activity, i);
			return;
		}
		Intent localIntent = new Intent(this.activity.getApplicationContext(), Tutorial_MainActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.putExtra("Stage", i);
		localIntent.putExtra("Area", 1);
		this.activity.startActivity(localIntent);
		SharedPreferences.Editor localEditor = this.activity.prefs.edit();
		localEditor.putInt("Stage", i);
		localEditor.putInt("Area", 1);
		// This must run before setStage below. Otherwise the stage is no longer -1 and the endless
		// area would not be saved.
		if (this.activity.mainView.getStageInfo().getStage() == -1) {
			localEditor.putInt("EndlessArea", this.activity.mainView.getStageInfo().getArea());
		}
		this.activity.mainView.getStageInfo().setStage(i);
		this.activity.mainView.getStageInfo().setArea(1);
		localEditor.commit();
		this.activity.mapDialog.dismiss();
		this.activity.finish();
	}
}
