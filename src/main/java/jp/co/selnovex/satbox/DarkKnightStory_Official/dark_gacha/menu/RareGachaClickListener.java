/*
 * Rare gacha button. It stores GachaKind 0, the kind that costs 100 RarePoint, shows a progress
 * dialog, then asks the activity for gacha data. Unlike the Dp buttons, it checks for no ticket.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.SharedPreferences;
import android.view.View;

final class RareGachaClickListener implements View.OnClickListener {
	final GachaMenuActivity activity;

	RareGachaClickListener(GachaMenuActivity gachamenuactivity) {
		activity = gachamenuactivity;
	}

	// レア・ガチャボタンが押された時の処理
	public final void onClick(View view) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("GachaKind", 0);
		editor.commit();
		GachaMenuActivity.showProgressDialog(activity);
		activity.requestGachaData();
	}
}
