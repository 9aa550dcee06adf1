/*
 * Handles the 100Dp gacha button. It scans the saved items Item0 to Item(ItemNum-1) for the 100Dp
 * ticket name and stores gacha kind 1. It then opens the ticket dialog if it found a ticket, or
 * the gacha select dialog if not.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.SharedPreferences;
import android.view.View;

final class Dp100GachaClickListener implements 	View.OnClickListener {
	final GachaMenuActivity activity;		// 起動元のActivity
	
	Dp100GachaClickListener(GachaMenuActivity gachamenuactivity) {
		activity = gachamenuactivity;		// 起動元Activity格納
	}
	
	// 100Dpガチャボタンを押された時の処理
	public final void onClick(View view) {
		// Stays false when ItemNum is 0 or unset, because the loop then never runs and the select
		// dialog is shown.
		boolean flag1 = false;
		// アイテムリスト呼出（所持チェック）
		for(int i = 0; i < activity.prefs.getInt("ItemNum", 0); i++) {
			// アイテムリストに100Dpガチャ券があれば条件フラグを立てる
			if(activity.prefs.getString("Item" + String.valueOf(i), null).equals("100Dp\u30ac\u30c1\u30e3\u5238")) {
				flag1 = true;
				break;
			}
		}

		// Preference
		// ガチャ種類のID格納呼出
		SharedPreferences.Editor editor = activity.prefs.edit();
		// ガチャ種類に100DpガチャID代入
		editor.putInt("GachaKind", 1);
		editor.commit();
		
		// 100Dpガチャ券所持フラグが立っている場合
		if(flag1)
			GachaMenuActivity.showTicketDialog(activity, "100Dp\u30ac\u30c1\u30e3\u5238");
		// 100Dpガチャ券なしの場合、ダイアログ表示
		else
			GachaMenuActivity.showGachaSelectDialog(activity);
	}
}
