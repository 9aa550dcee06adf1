/*
 * Moves the player into the endless dungeon after the dialog is confirmed. It uses up one entry
 * pass, saves the inventory, the vital stats and the area being left to preferences, and points
 * the area at stage -1, area 1. It then starts a fresh MainActivity and finishes the current one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class EndlessEntryListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  EndlessEntryListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int i;
		// Removes only the first matching pass; if the player holds none, the list is left
		// unchanged and the entry still proceeds.
		for(i = 0; i < activity.playView.getPlayer().items.size();)
			if(activity.playView.getPlayer().getItemAt(i).equals("無限ダンジョン入場証")) {
				activity.playView.getPlayer().items.remove(i);
				break;
			} else {
				i++;
			}
    Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    // Copies the list into the shared ItemList so later changes to the player's list do not alter
    // it.
    ItemList.items = new ArrayList<>(activity.playView.getPlayer().items);
    SharedPreferences.Editor editor = activity.prefs.edit();
    if(ItemList.items != null) {
      for(i = 0; i < ItemList.items.size(); i++) {
        // Items are stored as Item0, Item1, …; with three items the keys are Item0 to Item2 and
        // ItemNum is 3.
        editor.putString((new StringBuilder("Item")).append(String.valueOf(i)).toString(), ItemList.items.get(i));
      }

      editor.putInt("ItemNum", ItemList.items.size());
    }
    // These checks must run before setStage(-1) below, so the area number being left is saved
    // under its own mode's key.
    if(activity.playView.getArea().getStage() == -1)
      editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
    if(activity.playView.getArea().getStage() == -10)
      editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
    activity.playView.getArea().setAreaNumber(1);
    activity.playView.getArea().setStage(-1);
    editor.putInt("Stage", -1);
    editor.putInt("Area", 1);
    editor.putInt("MaxHp", activity.playView.getPlayer().getMaxHp());
    editor.putInt("Hp", activity.playView.getPlayer().getHp());
    editor.putInt("MaxMp", activity.playView.getPlayer().getMaxMp());
    editor.putInt("Mp", activity.playView.getPlayer().getMp());
    editor.putBoolean("OpenEndless", true);
    // commit writes synchronously, so the saved state is on disk before finish.
    editor.commit();
    activity.finish();
  }
}
