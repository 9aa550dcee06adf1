/*
 * Saves the player's state, sends the player back to area 1, and opens ThroneActivity with
 * ChangeState 4 before finishing this activity. Inventory, gold, experience, level, equipment and
 * lives are stored with the same keys as the talk path. HP and MP are restored to their maxima in
 * memory and in the save. The area and world area are reset to 1, both on the Area object and in
 * their saved keys.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndThroneClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	SaveAndThroneClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		ItemList.items = new ArrayList(activity.playView.getPlayer().items);

		SharedPreferences.Editor editor = activity.prefs.edit();

		if (ItemList.items != null)
		{
			// ItemNum records how many numbered Item entries this save wrote, e.g. 4 items give
			// Item0 to Item3.
			for (int i = 0; i < ItemList.items.size(); i++)
			{
				editor.putString("Item" + String.valueOf(i), ItemList.items.get(i));
			}

			editor.putInt("ItemNum", ItemList.items.size());
		}

		editor.putInt("Money", activity.playView.getPlayer().getGold());
		editor.putFloat("Exp", activity.playView.getPlayer().getExp());
		editor.putInt("Level", activity.playView.getPlayer().getLevel());

		activity.playView.getPlayer().setHp(activity.playView.getPlayer().getMaxHp());

		activity.playView.getPlayer().setMp(activity.playView.getPlayer().getMaxMp());

		editor.putInt("Hp", activity.playView.getPlayer().getMaxHp());
		editor.putInt("Mp", activity.playView.getPlayer().getMaxMp());

		activity.playView.getArea().setAreaNumber(1);

		editor.putInt("Area", 1);

		activity.playView.getArea().setWorldArea(1);

		editor.putInt("WorldArea", 1);

		// Only the current stage's progress key is reset: EndlessArea for stage -1, EventArea for
		// stage -10; other stages reset neither.
		if (activity.playView.getArea().getStage() == -1) {
			editor.putInt("EndlessArea", 1);
		}
		if (activity.playView.getArea().getStage() == -10) {
			editor.putInt("EventArea", 1);
		}
		// NormalArea is read after the area reset above, from the same Area object.
		editor.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
		editor.putString("WeaponName", activity.playView.getPlayer().getItemSlot1());
		editor.putString("ShieldName", activity.playView.getPlayer().getItemSlot2());
		editor.putString("MagicWeaponName", activity.playView.getPlayer().getItemSlot3());
		editor.putString("HelmetName", activity.playView.getPlayer().getItemSlot4());
		editor.putString("ProtectName", activity.playView.getPlayer().getItemSlot5());
		editor.putString("HandName", activity.playView.getPlayer().getItemSlot6());
		editor.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
		editor.putBoolean("FightFlg", false);
		editor.putInt("FairyPowder", activity.playView.getPlayer().getLives());

		// The synchronous commit stores everything before ThroneActivity is started and this
		// activity finishes.
		editor.commit();

		Intent intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);

		intent.putExtra("ChangeState", 4);

		activity.startActivity(intent);
		activity.finish();
	}
}
