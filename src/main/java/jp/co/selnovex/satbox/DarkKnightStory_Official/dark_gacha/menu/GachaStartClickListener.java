/*
 * Runs when the gacha select dialog is confirmed. It closes the dialog, checks the balance for the
 * kind stored in GachaKind, and either warns or starts a single play. Kind 0 needs 100 RarePoint,
 * kind 1 needs 100 Coin and kind 2 needs 200 Coin. Nothing is deducted here, since
 * GachaResultActivity subtracts the cost.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.MainActivity;

final class GachaStartClickListener implements 	View.OnClickListener {
	final GachaMenuActivity activity;		// 起動元のActivity
	
	GachaStartClickListener(GachaMenuActivity gachamenuactivity) {
		activity = gachamenuactivity;		// 起動元Activityを保持
	}
	
	// （ダーク）ガチャ選択ダイアログボタンを押された時の処理
	public final void onClick(View view) {
		activity.gachaSelectDialog.dismiss();
		// レアポイント不足判定
		if(activity.prefs.getInt("GachaKind", 0) == 0 && activity.prefs.getInt("RarePoint", 0) < 100) {
			GachaMenuActivity.showWarningDialog(activity, "プレイするには100RarePoint必要です。");
		// コイン不足判定（100Dpガチャ）
		} else if(activity.prefs.getInt("GachaKind", 0) == 1 && activity.prefs.getInt("Coin", 0) < 100) {
			GachaMenuActivity.showWarningDialog(activity, "プレイするには100Dp必要です。");
		// コイン不足判定（200Dpガチャ）
		} else if(activity.prefs.getInt("GachaKind", 0) == 2 && activity.prefs.getInt("Coin", 0) < 200) {
			GachaMenuActivity.showWarningDialog(activity, "プレイするには200Dp必要です。");
		} else {
			// Preference
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putInt("GachaNum", 1);		//（ダーク）ガチャを1回まわすことを記録
			editor.putBoolean("1PlayFlg", true);
			editor.putBoolean("5PlayFlg", false);
			editor.putBoolean("10PlayFlg", false);
			editor.commit();
			
			Intent intent = new Intent(activity, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);

			activity.finish();					// アクティビティを終了
		}
	}
}
