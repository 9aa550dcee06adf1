/*
 * Enters the endless dungeon from a dialog. It removes one entry item from the player's items and
 * starts a new Tutorial_MainActivity. It then saves the items, stage -1, area 1, HP and MP to
 * preferences and finishes the current activity. The new activity is started before the save is
 * committed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class EndlessStartListener implements DialogInterface.OnClickListener
{
	final Tutorial_MainActivity activity;

	EndlessStartListener(Tutorial_MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// the entry pass is used up on entering
		for (int i = 0; i < this.activity.mainView.getPlayer().items.size(); i++) {
			// Only the first item with this name is removed. If none is found, the list stays
			// unchanged and the rest of the method still runs.
			if (this.activity.mainView.getPlayer().getItemName(i).equals("無限ダンジョン入場証")) {
				this.activity.mainView.getPlayer().items.remove(i);
				break;
			}
		}
		
		Intent intent = new Intent(this.activity.getApplicationContext(), Tutorial_MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
		ItemList.items = new ArrayList(this.activity.mainView.getPlayer().items);
		SharedPreferences.Editor editor = this.activity.prefs.edit();
		if (ItemList.items != null) {
			int i = 0;
			while (i < ItemList.items.size()) {
				// Items are saved under the keys Item0, Item1 and so on, with ItemNum as the
				// count. For example, three items write Item0 to Item2 and ItemNum 3.
				editor.putString("Item" + String.valueOf(i), ItemList.items.get(i));
				i++;
			}
			editor.putInt("ItemNum", ItemList.items.size());
		}
		this.activity.mainView.getStageInfo().setArea(1);
		this.activity.mainView.getStageInfo().setStage(-1);
		editor.putInt("Stage", -1);
		editor.putInt("Area", 1);
		editor.putInt("MaxHp", this.activity.mainView.getPlayer().getMaxHp());
		editor.putInt("Hp", this.activity.mainView.getPlayer().getHp());
		editor.putInt("MaxMp", this.activity.mainView.getPlayer().getMpMax());
		editor.putInt("Mp", this.activity.mainView.getPlayer().getMp());
		editor.putBoolean("OpenEndless", true);
		editor.commit();
		this.activity.finish();
	}
}
