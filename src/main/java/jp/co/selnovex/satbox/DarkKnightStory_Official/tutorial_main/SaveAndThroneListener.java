/*
 * Saves the player's state to the activity's preferences, then opens Tutorial_ThroneActivity and
 * finishes this activity. It stores the items, money, experience, level, the seven equipment slot
 * names, lives, and FightFlg as false. HP and MP are refilled and the area is set to 1 in memory
 * before the same values are written, so the running state and the save agree.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndThroneListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	SaveAndThroneListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
			//セーブ
			ItemList.items = new ArrayList<String>(activity.mainView.getPlayer().items);
			// The items are copied into ItemList.items, then saved as Item0 through Item(n-1).
			// ItemNum records n.
			SharedPreferences.Editor e = activity.prefs.edit();
			if (ItemList.items != null) {
				for (int i = 0; i < ItemList.items.size(); i++)
					e.putString("Item" + String.valueOf(i), ItemList.items.get(i));
				e.putInt("ItemNum", ItemList.items.size());
			}
			e.putInt("Money", activity.mainView.getPlayer().getGold());
			e.putFloat("Exp", activity.mainView.getPlayer().getExp());
			e.putInt("Level", activity.mainView.getPlayer().getLevel());
			activity.mainView.getPlayer().setHp(activity.mainView.getPlayer().getMaxHp());
			activity.mainView.getPlayer().setMp(activity.mainView.getPlayer().getMpMax());
			e.putInt("Hp", activity.mainView.getPlayer().getMaxHp());
			e.putInt("Mp", activity.mainView.getPlayer().getMpMax());
			activity.mainView.getStageInfo().setArea(1);
			e.putInt("Area", 1);
			// EndlessArea is reset to 1 only when the current stage is -1; in every other case its
			// stored value is left as it was.
			if(activity.mainView.getStageInfo().getStage() == -1) {
				e.putInt("EndlessArea", 1);
			}
			e.putString("WeaponName", activity.mainView.getPlayer().getSlotOne());
			e.putString("ShieldName", activity.mainView.getPlayer().getSlotTwo());
			e.putString("MagicWeaponName", activity.mainView.getPlayer().getSlotThree());
			e.putString("HelmetName", activity.mainView.getPlayer().getSlotFour());
			e.putString("ProtectName", activity.mainView.getPlayer().getSlotFive());
			e.putString("HandName", activity.mainView.getPlayer().getSlotSix());
			e.putString("ShoesName", activity.mainView.getPlayer().getSlotSeven());
			e.putBoolean("FightFlg", false);
			e.putInt("FairyPowder", activity.mainView.getPlayer().getLives());
			// One commit writes every key synchronously, before the next activity starts and this
			// one finishes.
			e.commit();
			Intent intent = new Intent(activity.getApplicationContext(), Tutorial_ThroneActivity.class);
			// The Tutorial extra carries the value 4 into the started activity.
			intent.putExtra("Tutorial", 4);
			activity.startActivity(intent);
			activity.finish();
	}
}
