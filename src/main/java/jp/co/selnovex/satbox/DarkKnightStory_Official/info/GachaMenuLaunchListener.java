/*
 * On click, sets the gacha help and info flags in preferences, then opens GachaMenuActivity and
 * closes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu.GachaMenuActivity;

final class GachaMenuLaunchListener implements View.OnClickListener {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	GachaMenuLaunchListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {
		// Both flags are committed before the new activity starts, so GachaMenuActivity can read
		// them in its own startup.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("GachaHelpFlg", true);
		editor.putBoolean("GachaInfoFlg", true);
		editor.commit();
		Intent intent = new Intent(activity, GachaMenuActivity.class);
		// NEW_TASK allows the start from this listener, and finish() below means that back does
		// not return to the info screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
