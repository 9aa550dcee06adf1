/*
 * On click, stores 2 under "GoApp", then starts InAppActivity and finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;

final class InAppLaunchListener implements View.OnClickListener {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	InAppLaunchListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		// The value is committed synchronously, so it is in the preferences before InAppActivity
		// is launched.
		editor.putInt("GoApp", 2);
		editor.commit();
		Intent intent = new Intent(activity, InAppActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		// The info activity is closed, so returning from the in-app screen does not land here.
		activity.finish();
	}
	
}
