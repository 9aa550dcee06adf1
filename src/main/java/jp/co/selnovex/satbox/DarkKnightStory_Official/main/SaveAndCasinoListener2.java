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
    // Removes only the first casino ticket. The index moves on only when there is no match, and
    // the loop stops after one removal. With no ticket, the list is left unchanged.
    for(i = 0; i < activity.playView.getPlayer().items.size();) {
			if(activity.playView.getPlayer().getItemName(i).equals("カジノチケット")) {
				activity.playView.getPlayer().items.remove(i);
				break;
			} else {
				i++;
			}
		}
    // Snapshot taken after the ticket is spent, so the saved inventory never includes it.
    ItemList.items = new ArrayList<>(activity.playView.getPlayer().items);
    SharedPreferences.Editor editor = activity.prefs.edit();
    {
      if(ItemList.items != null) {
        for(i = 0; i < ItemList.items.size(); i++) {
          // Items are stored as Item0 to Item(n-1), with ItemNum as the count. Keys at or above
          // ItemNum from an earlier, longer save are not removed.
          editor.putString((new StringBuilder("Item")).append(String.valueOf(i)).toString(), (String)ItemList.items.get(i));
        }

        editor.putInt("ItemNum", ItemList.items.size());
      }
      editor.putInt("Money", activity.playView.getPlayer().getMoney());
      editor.putInt("Stage", activity.playView.getMapState().getStage());

      // The area is written to WorldArea outside normal areas and to Area inside them. NormalArea
      // records which of the two applies.
      if(!activity.playView.getMapState().isNormalArea())
        editor.putInt("WorldArea", activity.playView.getMapState().getArea());
      else
        editor.putInt("Area", activity.playView.getMapState().getArea());
      editor.putBoolean("NormalArea", activity.playView.getMapState().isNormalArea());
      // Stage -1 and stage -10 also keep their area under their own keys.
      if(activity.playView.getMapState().getStage() == -1)
        editor.putInt("EndlessArea", activity.playView.getMapState().getArea());
      if(activity.playView.getMapState().getStage() == -10) {
        editor.putInt("EventArea", activity.playView.getMapState().getArea());
      }
      editor.putInt("Hp", activity.playView.getPlayer().getHp());
      editor.putInt("Mp", activity.playView.getPlayer().getMp());
      editor.putFloat("Exp", activity.playView.getPlayer().getExp());
      editor.putInt("Level", activity.playView.getPlayer().getLevel());
      editor.putString("WeaponName", activity.playView.getPlayer().getWeaponName());
      editor.putString("ShieldName", activity.playView.getPlayer().getShieldName());
      editor.putString("MagicWeaponName", activity.playView.getPlayer().getMagicWeaponName());
      editor.putString("HelmetName", activity.playView.getPlayer().getHelmetName());
      editor.putString("ProtectName", activity.playView.getPlayer().getProtectName());
      editor.putString("HandName", activity.playView.getPlayer().getHandName());
      editor.putString("ShoesName", activity.playView.getPlayer().getShoesName());
    }
    editor.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
    editor.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
    editor.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
    editor.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
    editor.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
    editor.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
    editor.putInt("EndlessBg", activity.playView.getBackground().getEndlessBg());
    editor.putInt("EventBg", activity.playView.getBackground().getEventBg());
    // Records Main as the screen the casino was opened from.
    editor.putString("ToCasino", "Main");
    editor.putBoolean("OpenCasino", true);
    editor.putInt("FairyPowder", activity.playView.getPlayer().getFairyPowder());
    // commit writes synchronously, so everything above is stored before the casino screen starts
    // and this activity finishes.
    editor.commit();

    Intent i1 = new Intent(activity.getApplicationContext(), CasinoTitle.class);
    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(i1);
    activity.finish();
  }
}
