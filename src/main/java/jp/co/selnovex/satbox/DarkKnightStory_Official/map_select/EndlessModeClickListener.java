/*
 * Handles confirmation of endless mode: it spends one endless-dungeon pass from the player's
 * items, launches MainActivity, then saves the new item list, stage -1, area 1, current and
 * maximum HP and MP, and OpenEndless to the activity's preferences before finishing the map
 * screen. The item list lives on the player data held by the map view and is copied into the
 * shared ItemList.items.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/** 無限モードクリックリスナ */
final class EndlessModeClickListener implements DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	EndlessModeClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 無限ダンジョン入場証をアイテムから削除
		for (int i = 0; i < this.activity.mapView.getPlayerData().items.size(); i++) {
			if (this.activity.mapView.getPlayerData().getItemAt(i)
					.equals("無限ダンジョン入場証")) {
				// Only the first matching pass is removed, and the break stops the loop right
				// away, so a second pass survives and the shifted indices are never revisited.
				this.activity.mapView.getPlayerData().items.remove(i);
				break;
			}
		}

		final Intent intent = new Intent(this.activity.getApplicationContext(),
				MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
		// 変更後のアイテムリストを保存
		ItemList.items = new ArrayList<String>(
				this.activity.mapView.getPlayerData().items);
		final SharedPreferences.Editor editor = this.activity.prefs.edit();
		if (ItemList.items != null) {
			// Items are stored as Item0, Item1 and so on, plus ItemNum, and keys past the new
			// count are not cleared, so a reader must stop at ItemNum; for example, five items
			// minus the pass writes Item0 to Item3 and ItemNum 4.
			for (int i = 0; i < ItemList.items.size(); i++) {
				editor.putString("Item" + String.valueOf(i),
						ItemList.items.get(i));
			}
			editor.putInt("ItemNum", ItemList.items.size());
		}
		editor.putInt("Stage", -1);
		// エリア
		editor.putInt("Area", 1);
		// 体力
		editor.putInt("MaxHp", this.activity.mapView.getPlayerData().getMaxHp());
		editor.putInt("Hp", this.activity.mapView.getPlayerData().getHp());
		// 魔力
		editor.putInt("MaxMp", this.activity.mapView.getPlayerData().getMaxMp());
		editor.putInt("Mp", this.activity.mapView.getPlayerData().getMp());
		editor.putBoolean("OpenEndless", true);
		// commit writes synchronously, so every value is stored before finish closes the activity.
		editor.commit();
		this.activity.finish();
	}

}
