/*
 * Saves the player's state to the activity's preferences, then starts TalkActivity and finishes
 * this activity. The player's items are copied into the shared ItemList.items list and stored as
 * one key per item plus a count, followed by money, experience, level, the seven equipment slot
 * names and lives. HP and MP are refilled and the area is set to 1 in memory before the same
 * values are written, so the running state and the save agree. Fixed values set ClearStage to 20,
 * mark KingDeadFlg and Achieve14 true, and reset FightFlg and Start.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndTalkListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	SaveAndTalkListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
			//セーブ
			ItemList.items = new ArrayList<String>(activity.mainView.getPlayer().items);
			SharedPreferences.Editor e = activity.prefs.edit();
			if (ItemList.items != null) {
				// Item keys are zero-based: three items give Item0, Item1 and Item2, with ItemNum
				// 3.
				for (int i = 0; i < ItemList.items.size(); i++)
					e.putString("Item" + String.valueOf(i), ItemList.items.get(i));
				e.putInt("ItemNum", ItemList.items.size());
			}
			e.putInt("Money", activity.mainView.getPlayer().getGold());
			e.putFloat("Exp", activity.mainView.getPlayer().getExp());
			e.putInt("Level", activity.mainView.getPlayer().getLevel());
			e.putInt("ClearStage", 20);
			e.putBoolean("KingDeadFlg", true);
			activity.mainView.getPlayer().setHp(activity.mainView.getPlayer().getMaxHp());
			activity.mainView.getPlayer().setMp(activity.mainView.getPlayer().getMpMax());
			e.putInt("Hp", activity.mainView.getPlayer().getMaxHp());
			e.putInt("Mp", activity.mainView.getPlayer().getMpMax());
			activity.mainView.getStageInfo().setArea(1);
			e.putInt("Area", 1);
			e.putString("WeaponName", activity.mainView.getPlayer().getSlotOne());
			e.putString("ShieldName", activity.mainView.getPlayer().getSlotTwo());
			e.putString("MagicWeaponName", activity.mainView.getPlayer().getSlotThree());
			e.putString("HelmetName", activity.mainView.getPlayer().getSlotFour());
			e.putString("ProtectName", activity.mainView.getPlayer().getSlotFive());
			e.putString("HandName", activity.mainView.getPlayer().getSlotSix());
			e.putString("ShoesName", activity.mainView.getPlayer().getSlotSeven());
			e.putBoolean("FightFlg", false);
			e.putInt("FairyPowder", activity.mainView.getPlayer().getLives());
			e.putInt("Start", 0);
			//取得実績
			e.putBoolean("Achieve14", true);
			// The single commit writes every key synchronously, before the next activity is
			// started.
			e.commit();
			Intent intent = new Intent(activity.getApplicationContext(), TalkActivity.class);
			activity.startActivity(intent);
			activity.finish();
	}
}
