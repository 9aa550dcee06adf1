/*
 * Spends one casino ticket, then saves a full snapshot of the game to preferences before moving to
 * the casino screen. The snapshot covers inventory, gold, stage and area, HP, MP, EXP, level,
 * equipped items, kill counts and backgrounds. It also records that the casino was entered from
 * the main screen. The save is committed before CasinoTitle is started and this activity is
 * finished.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.casino.CasinoTitle;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndCasinoListener2 implements DialogInterface.OnClickListener {

  final MainActivity activity;

  SaveAndCasinoListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int i;
    // Only the first ticket found is removed; with no ticket, the inventory is saved unchanged.
    for(i = 0; i < activity.playView.getPlayer().items.size();) {
			if(activity.playView.getPlayer().getItemAt(i).equals("カジノチケット")) {
				activity.playView.getPlayer().items.remove(i);
				break;
			} else {
				i++;
			}
		}
    ItemList.items = new ArrayList<>(activity.playView.getPlayer().items);
    SharedPreferences.Editor editor = activity.prefs.edit();
    {
      if(ItemList.items != null) {
        for(i = 0; i < ItemList.items.size(); i++) {
          // Keys run from Item0 up; four items give Item0 to Item3 and ItemNum 4.
          editor.putString((new StringBuilder("Item")).append(String.valueOf(i)).toString(), ItemList.items.get(i));
        }

        editor.putInt("ItemNum", ItemList.items.size());
      }
      editor.putInt("Money", activity.playView.getPlayer().getGold());
      editor.putInt("Stage", activity.playView.getArea().getStage());

      // The area number goes to WorldArea or Area depending on the area type, and NormalArea
      // records which one was used.
      if(!activity.playView.getArea().isNormalArea())
        editor.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
      else
        editor.putInt("Area", activity.playView.getArea().getAreaNumber());
      editor.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
      // Stage -1 also saves the area under EndlessArea, and stage -10 under EventArea, so those
      // positions survive alongside the generic Stage key.
      if(activity.playView.getArea().getStage() == -1)
        editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
      if(activity.playView.getArea().getStage() == -10) {
        editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
      }
      editor.putInt("Hp", activity.playView.getPlayer().getHp());
      editor.putInt("Mp", activity.playView.getPlayer().getMp());
      editor.putFloat("Exp", activity.playView.getPlayer().getExp());
      editor.putInt("Level", activity.playView.getPlayer().getLevel());
      // The seven equipment slots map in order to weapon, shield, magic weapon, helmet, protect,
      // hand and shoes keys.
      editor.putString("WeaponName", activity.playView.getPlayer().getItemSlot1());
      editor.putString("ShieldName", activity.playView.getPlayer().getItemSlot2());
      editor.putString("MagicWeaponName", activity.playView.getPlayer().getItemSlot3());
      editor.putString("HelmetName", activity.playView.getPlayer().getItemSlot4());
      editor.putString("ProtectName", activity.playView.getPlayer().getItemSlot5());
      editor.putString("HandName", activity.playView.getPlayer().getItemSlot6());
      editor.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
    }
    // Kill counters for six named beasts are saved so they persist across the casino visit.
    editor.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
    editor.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
    editor.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
    editor.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
    editor.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
    editor.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
    editor.putInt("EndlessBg", activity.playView.getMapRenderer().getEndlessBg());
    editor.putInt("EventBg", activity.playView.getMapRenderer().getEventBg());
    // Marks the main screen as where the casino was entered from, and sets OpenCasino.
    editor.putString("ToCasino", "Main");
    editor.putBoolean("OpenCasino", true);
    // The player's lives count is stored under the FairyPowder key.
    editor.putInt("FairyPowder", activity.playView.getPlayer().getLives());
    editor.commit();

    // Started only after commit, so the casino screen reads the saved values.
    Intent intent = new Intent(activity.getApplicationContext(), CasinoTitle.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    activity.finish();
  }
}
