/*
 * Confirms a restart from area 1. It applies the exp and gold penalty, refills HP and MP, and
 * saves items, stats, equipment and counters through one SharedPreferences editor. It then updates
 * achievement flags, resets the area keys, commits, opens Tutorial_ThroneActivity and finishes
 * this activity. Reads from prefs in this method see the previously committed values, since the
 * editor's writes take effect only at commit.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class NewGameConfirmListener  implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	NewGameConfirmListener(Tutorial_MainActivity activity){
		this.activity = activity ;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	
		activity.inBattle = false ;
	     // 経験値と所持金を9割にする
	     activity.mainView.getPlayer().setExp((float) (int) (activity.mainView.getPlayer().getExp() * 0.9));
	     activity.mainView.getPlayer().setGold((int) (activity.mainView.getPlayer().getGold() * 0.9));
	     activity.mainView.getStageInfo().setArea(1);
	     activity.mainView.getStageInfo().setEndlessProgress(1);
	     
	     SharedPreferences.Editor editor = activity.prefs.edit();
	     //現在の所持アイテム一覧をItemListに複写し、SharedPreferencesに保存する。
	     ItemList.items = new ArrayList<String>(activity.mainView.getPlayer().items);
	     // Items are written as Item0 to Item(n−1), with ItemNum n. Three items give Item0, Item1,
	     // Item2 and ItemNum 3, and an empty list writes only ItemNum 0.
	     for(int i=0;i < ItemList.items.size() ;i++) {
	         editor.putString("Item" + String.valueOf(i), ItemList.items.get(i));
	     }
	     editor.putInt("ItemNum", ItemList.items.size());
	     editor.putInt("Money", activity.mainView.getPlayer().getGold());
	     editor.putFloat("Exp", activity.mainView.getPlayer().getExp());
	     editor.putInt("Level", activity.mainView.getPlayer().getLevel());
	   	editor.putBoolean("KingFlg", false); 
		//HPとMPを最大値まで回復させる
		activity.mainView.getPlayer().setHp(activity.mainView.getPlayer().getMaxHp());
		activity.mainView.getPlayer().setMp(activity.mainView.getPlayer().getMpMax());
		//ステータスの武器、防具などを保存
		editor.putInt("Hp", activity.mainView.getPlayer().getMaxHp());
		editor.putInt("Mp", activity.mainView.getPlayer().getMpMax());
		editor.putString("WeaponName", activity.mainView.getPlayer().getSlotOne());
		editor.putString("ShieldName", activity.mainView.getPlayer().getSlotTwo());
		editor.putString("MagicWeaponName", activity.mainView.getPlayer().getSlotThree());
		editor.putString("HelmetName", activity.mainView.getPlayer().getSlotFour());
		editor.putString("ProtectName", activity.mainView.getPlayer().getSlotFive());
		editor.putString("HandName", activity.mainView.getPlayer().getSlotSix());
		editor.putString("ShoesName", activity.mainView.getPlayer().getSlotSeven());
		//レアモンスター討伐回数を保存
		editor.putInt("CyclopsKill", activity.mainView.getPlayer().getHitCount());
		editor.putInt("DragonKill", activity.mainView.getPlayer().getMissCount());
		editor.putInt("UnicornKill", activity.mainView.getPlayer().getWinCount());
		editor.putInt("ChimeraKill", activity.mainView.getPlayer().getLossCount());
		editor.putInt("TigerKill", activity.mainView.getPlayer().getEscapeCount());
		editor.putInt("GriffonKill", activity.mainView.getPlayer().getDefeatCount());
		//フェアリーパウダーを保存
		editor.putInt("FairyPowder", activity.mainView.getPlayer().getLives());
		//エンドレス背景を初期化
		editor.putInt("EndlessBg", 0);
        
		// Counts confirmations. When the counter would reach 10, Achieve9 is set and the counter
		// is not written, so it stays at 9 and every later confirmation sets Achieve9 again.
		int click = activity.prefs.getInt("Achieve9Click", 0);
		click += 1;
		if(click >= 10) {
			editor.putBoolean("Achieve9", true);
		}
		else {
			editor.putInt("Achieve9Click", click);
		}
		// Thresholds are tested independently, so an EndlessArea of 1500 sets Achieve45, 46 and
		// 47. A missing key reads as 1 and sets none.
		int gpArea = activity.prefs.getInt("EndlessArea", 1);
		if(gpArea >= 10000) {
			editor.putBoolean("Achieve49", true);
		}
		if(gpArea >= 4000) {
			editor.putBoolean("Achieve48", true);
		}
		if(gpArea >= 1000) {
			editor.putBoolean("Achieve47", true);
		}
		if(gpArea >= 300) {
			editor.putBoolean("Achieve46", true);
		}
		if(gpArea >= 100) {
			editor.putBoolean("Achieve45", true);
		}
		//到達エリアを初期化
		editor.putInt("Area", 1);
		editor.putInt("EndlessArea", 1);

		// commit writes synchronously, so all values are stored before the next activity is
		// started.
		editor.commit();
		//玉座画面へ遷移する
		Intent intent;
        intent  = new Intent(activity.getApplicationContext(), Tutorial_ThroneActivity.class);
        //state = 5のThroneViewで開始する
        intent.putExtra("Tutorial", 5);
        //遷移先のActivityを呼び出す
        activity.startActivity(intent);
        //自分を終了する
        activity.finish();
		
	}

}
