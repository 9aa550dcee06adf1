/*
 * Opens the in-app purchase screen from the gacha menu. It acts only when fromOtherScreen is false
 * and countdown is 0 or below, stores GoApp 1, then finishes the menu.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;

final class InAppClickListener implements 	View.OnClickListener {
	final GachaMenuActivity activity;
	
	InAppClickListener(GachaMenuActivity gachamenuactivity) {
		activity = gachamenuactivity;
	}
	
	// アプリ内購入画面への遷移ボタンを押された時の処理
	public final void onClick(View view) {
		// fromOtherScreenがfalseかつcountdownが0以下の場合のみ処理
		if(activity.fromOtherScreen || activity.countdown > 0) return;
			
		// Setting countdown to 6 and marking fromOtherScreen makes the guard above return early,
		// so repeat taps do not launch the screen twice.
		activity.countdown = 6;
		GachaMenuActivity.markFromOtherScreen(activity);

		// Preference
		// GoAppフラグを記録
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("GoApp", 1);
		editor.commit();

		// ページ遷移
		Intent intent = new Intent(activity.getApplicationContext(), InAppActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
			
		// アクティビティを終了
		activity.finish();
	}
}
