/*
 * Opens the reward screen under the same countdown and fromOtherScreen guard as the in-app button.
 * Unlike that button, it leaves the gacha menu running and writes no preference.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.reward.RewardActivity;

final class RewardClickListener implements 	View.OnClickListener {
	final GachaMenuActivity activity;		// 起動元のActivity
	
	RewardClickListener(GachaMenuActivity gachamenuactivity) {
		activity = gachamenuactivity;		// 起動元Activityを保持
	}
	
	// 報酬画面への遷移ボタンを押された時の処理
	public final void onClick(View view) {
		// fromOtherScreenがfalseかつcountdownが0以下の場合のみ処理
		if(activity.fromOtherScreen || activity.countdown > 0) return;
		// Set to 6 before launching, so further taps return early until countdown is back to 0 or
		// below.
		activity.countdown = 6;
		GachaMenuActivity.markFromOtherScreen(activity);
			
		// 報酬画面（RewardActivity）への遷移
		Intent intent = new Intent(activity.getApplicationContext(), RewardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
