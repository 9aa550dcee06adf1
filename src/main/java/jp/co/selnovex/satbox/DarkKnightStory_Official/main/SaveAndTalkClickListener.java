/*
 * Saves the player's whole state to preferences, marks the king as defeated, then switches to
 * TalkActivity and finishes this activity. The inventory is copied into the shared ItemList.items
 * and written out as numbered Item keys. Gold, experience, level, equipment slots and lives
 * follow. HP and MP are restored to their maxima, both in memory and in the saved values.
 * Everything goes out in one synchronous commit before the activity switch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndTalkClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	SaveAndTalkClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		ItemList.items = new ArrayList(activity.playView.getPlayer().items);

		SharedPreferences.Editor editor = activity.prefs.edit();

		if (ItemList.items != null)
		{
			// ItemNum tells how many numbered entries belong to this save; for example, 3 items
			// write Item0 to Item2 and ItemNum 3.
			for (int i = 0; i < ItemList.items.size(); i++)
			{
				editor.putString("Item" + String.valueOf(i), ItemList.items.get(i));
			}

			editor.putInt("ItemNum", ItemList.items.size());
		}

		editor.putInt("Money", activity.playView.getPlayer().getGold());
		editor.putFloat("Exp", activity.playView.getPlayer().getExp());
		editor.putInt("Level", activity.playView.getPlayer().getLevel());

		// ClearStage only rises: it is raised to 20 when lower and left unchanged when it is
		// already 20 or above.
		if (activity.prefs.getInt("ClearStage", 0) < 20)
		{
			editor.putInt("ClearStage", 20);
		}

		editor.putBoolean("KingDeadFlg", true);

		activity.playView.getPlayer().setHp(activity.playView.getPlayer().getMaxHp());

		activity.playView.getPlayer().setMp(activity.playView.getPlayer().getMaxMp());

		editor.putInt("Hp", activity.playView.getPlayer().getMaxHp());
		editor.putInt("Mp", activity.playView.getPlayer().getMaxMp());
		editor.putString("WeaponName", activity.playView.getPlayer().getItemSlot1());
		editor.putString("ShieldName", activity.playView.getPlayer().getItemSlot2());
		editor.putString("MagicWeaponName", activity.playView.getPlayer().getItemSlot3());
		editor.putString("HelmetName", activity.playView.getPlayer().getItemSlot4());
		editor.putString("ProtectName", activity.playView.getPlayer().getItemSlot5());
		editor.putString("HandName", activity.playView.getPlayer().getItemSlot6());
		editor.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
		editor.putBoolean("FightFlg", false);
		editor.putInt("FairyPowder", activity.playView.getPlayer().getLives());
		editor.putInt("Start", 0);
		editor.putBoolean("Achieve14", true);

		// commit is synchronous, so every value, including KingDeadFlg, Start and Achieve14, is
		// stored before TalkActivity starts.
		editor.commit();

		Intent intent = new Intent(activity.getApplicationContext(), TalkActivity.class);

		activity.startActivity(intent);
		activity.finish();
	}
}
