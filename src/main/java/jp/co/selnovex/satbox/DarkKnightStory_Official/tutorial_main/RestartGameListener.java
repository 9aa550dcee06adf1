/*
 * Re-enters the endless dungeon from a dialog. It starts a new Tutorial_MainActivity, sets stage
 * -1 with the area saved under EndlessArea, stores the stage, HP and MP in preferences, and
 * finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class RestartGameListener implements DialogInterface.OnClickListener
{
	final Tutorial_MainActivity activity;

	RestartGameListener(Tutorial_MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(this.activity.getApplicationContext(), Tutorial_MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
		SharedPreferences.Editor editor = this.activity.prefs.edit();
		this.activity.mainView.getStageInfo().setStage(-1);
		// EndlessArea defaults to 1 when it has never been saved. The area is set only on the
		// stage info and is not written under the Area key.
		this.activity.mainView.getStageInfo().setArea(this.activity.prefs.getInt("EndlessArea", 1));
		editor.putInt("Stage", -1);
		editor.putInt("MaxHp", this.activity.mainView.getPlayer().getMaxHp());
		editor.putInt("Hp", this.activity.mainView.getPlayer().getHp());
		editor.putInt("MaxMp", this.activity.mainView.getPlayer().getMpMax());
		editor.putInt("Mp", this.activity.mainView.getPlayer().getMp());
		editor.commit();
		this.activity.finish();
	}
}
