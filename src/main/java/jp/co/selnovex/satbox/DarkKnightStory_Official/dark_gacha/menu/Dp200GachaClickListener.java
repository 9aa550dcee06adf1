/*
 * Follows the same flow as the 100Dp listener, for the 200Dp gacha. It looks for the 200Dp ticket
 * among Item0 to Item(ItemNum-1), stores gacha kind 2, then shows the ticket dialog, or the select
 * dialog when no ticket is held.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.SharedPreferences;
import android.view.View;

/*************
 * 								ガチャメニュー画面（Dp200）の遷移、処理クラス
 *************/
final class Dp200GachaClickListener implements View.OnClickListener {
	final GachaMenuActivity activity;			// 起動元Activity
	
	Dp200GachaClickListener(GachaMenuActivity gachamenuactivity) {
		activity = gachamenuactivity;			// 起動元Activity格納
	}
	
	// 200Dpガチャボタンを押された時の処理
	public final void onClick(View view) {
			
		boolean flag = false;					// 200Dpガチャチケット所持判定フラグ
		// 保持アイテムリスト呼び出し
		for(int i = 0; i < activity.prefs.getInt("ItemNum", 0); i++) {
			// 保持アイテムの中に200Dpガチャチケットがあった場合の処理
			if(activity.prefs.getString("Item" + String.valueOf(i), null).equals("200Dp\u30ac\u30c1\u30e3\u5238")) {
				flag = true;				// 200Dpガチャチケット所持判定フラグをtrueに設定
				break;						// 200Dpガチャチケット取得次第、ループから抜ける
			}
		}

		// ガチャ種類ID呼び出し
		SharedPreferences.Editor editor = activity.prefs.edit();
		// ガチャ種類IDに200Dpガチャ用IDをセット
		editor.putInt("GachaKind", 2);
		// GachaKind is committed before either dialog opens, so a later start check reads 2 and
		// tests the balance against 200 Dp.
		editor.commit();
			
		// 200Dpガチャチケットの所持判定フラグがtrueの場合、200Dpガチャチケット消費用メソッド呼び出し
		if(flag)
			GachaMenuActivity.showTicketDialog(activity, "200Dp\u30ac\u30c1\u30e3\u5238");
		// 200Dpガチャチケットの所持判定フラグがfalseの場合、ダイアログ表示用メソッド呼び出し
		else 
			GachaMenuActivity.showGachaSelectDialog(activity);
	}
}
