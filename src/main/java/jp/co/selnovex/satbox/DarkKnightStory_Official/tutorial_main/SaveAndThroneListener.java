package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemStore;

final class SaveAndThroneListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	SaveAndThroneListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
			//セーブ
			ItemStore.items = new ArrayList<String>(activity.mainView.getPlayer().items);
			// The items are copied into ItemStore.items, then saved as Item0 through Item(n-1).
			// ItemNum records n.
			SharedPreferences.Editor e = activity.prefs.edit();
			if (ItemStore.items != null) {
				for (int i = 0; i < ItemStore.items.size(); i++)
					e.putString("Item" + String.valueOf(i), ItemStore.items.get(i));
				e.putInt("ItemNum", ItemStore.items.size());
			}
			e.putInt("Money", activity.mainView.getPlayer().getMoney());
			e.putFloat("Exp", activity.mainView.getPlayer().getExp());
			e.putInt("Level", activity.mainView.getPlayer().getLevel());
			// HP and MP are refilled to max both on the player and in the save, so the two agree.
			activity.mainView.getPlayer().setHp(activity.mainView.getPlayer().getMaxHp());
			activity.mainView.getPlayer().setMp(activity.mainView.getPlayer().getMaxMp());
			e.putInt("Hp", activity.mainView.getPlayer().getMaxHp());
			e.putInt("Mp", activity.mainView.getPlayer().getMaxMp());
			// The area returns to 1. EndlessArea is reset too, but only when the stage number is
			// -1.
			activity.mainView.getStageInfo().setArea(1);
			e.putInt("Area", 1);
			if(activity.mainView.getStageInfo().getStageNo() == -1) {
				e.putInt("EndlessArea", 1);
			}
			e.putString("WeaponName", activity.mainView.getPlayer().getWeaponName());
			e.putString("ShieldName", activity.mainView.getPlayer().getShieldName());
			e.putString("MagicWeaponName", activity.mainView.getPlayer().getMagicWeaponName());
			e.putString("HelmetName", activity.mainView.getPlayer().getHelmetName());
			e.putString("ProtectName", activity.mainView.getPlayer().getProtectName());
			e.putString("HandName", activity.mainView.getPlayer().getHandName());
			e.putString("ShoesName", activity.mainView.getPlayer().getShoesName());
			// FightFlg is saved as false, so the stored state is outside battle.
			e.putBoolean("FightFlg", false);
			e.putInt("FairyPowder", activity.mainView.getPlayer().getFairyPowder());
			// commit finishes writing before the throne activity is started.
			e.commit();
			Intent intent = new Intent(activity.getApplicationContext(), Tutorial_ThroneActivity.class);
			// ChangeState 4 is passed to the throne activity. finish removes this activity from
			// the back stack.
			intent.putExtra("ChangeState", 4);
			activity.startActivity(intent);
			activity.finish();
	}
}
