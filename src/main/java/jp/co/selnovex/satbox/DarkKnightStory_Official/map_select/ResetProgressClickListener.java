/*
 * Handles a dialog choice that launches MainActivity, saves stage -1 and area 1 with the player's
 * current and maximum HP and MP, and then finishes the map screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;

/** ステージ-1でMainActivityを開始するクリックリスナー */
final class ResetProgressClickListener implements DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	ResetProgressClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// MainActivityに遷移
		final Intent intent = new Intent(this.activity.getApplicationContext(),
				MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
		// The preferences are written after startActivity returns but before finish, and commit
		// stores them synchronously. Unlike the endless-mode path, this path does not touch the
		// item list or OpenEndless.
		final SharedPreferences.Editor editor = this.activity.prefs.edit();
		editor.putInt("Stage", -1);
		// エリア
		editor.putInt("Area", 1);
		// 体力
		editor.putInt("MaxHp", this.activity.mapView.getPlayerData().getMaxHp());
		editor.putInt("Hp", this.activity.mapView.getPlayerData().getHp());
		// 魔力
		editor.putInt("MaxMp", this.activity.mapView.getPlayerData().getMaxMp());
		editor.putInt("Mp", this.activity.mapView.getPlayerData().getMp());
		editor.commit();
		this.activity.finish();
	}

}
