/*
 * Starts the fourth and last stage of the chosen area. It launches MainActivity, saves the
 * computed stage, Area and WorldArea 1, the player's HP and MP, and NormalArea, then dismisses the
 * activity's dialog and finishes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;

final class StageSlot4ClickListener implements View.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/** エリア番号 */
	private final int areaIndex;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 * @param ai
	 *            エリア番号
	 */
	StageSlot4ClickListener(final MapSelectActivity actv, final int ai) {
		this.activity = actv;
		this.areaIndex = ai;
	}

	@Override
	public final void onClick(final View v) {
		// エリア内の4番目のステージ
		final int stage = (this.areaIndex - 1) * 4 + 4;
		final Intent intent = new Intent(this.activity.getApplicationContext(),
				MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
		final SharedPreferences.Editor editor = this.activity.prefs.edit();
		// This slot holds the last of four stages per area, so areaIndex 1 gives stage 4 and
		// areaIndex 3 gives (3-1)*4+4 = 12. areaIndex 0 would give 0.
		editor.putInt("Stage", stage);
		// エリアは1から
		editor.putInt("Area", 1);
		editor.putInt("WorldArea", 1);
		editor.putInt("MaxHp", this.activity.mapView.getPlayerData().getMaxHp());
		editor.putInt("Hp", this.activity.mapView.getPlayerData().getHp());
		// 魔力
		editor.putInt("MaxMp", this.activity.mapView.getPlayerData().getMaxMp());
		editor.putInt("Mp", this.activity.mapView.getPlayerData().getMp());
		editor.putBoolean("NormalArea", true);
		editor.commit();
		// The dialog is dismissed first, so its window is gone before finish tears the activity
		// down.
		this.activity.dialog.dismiss();
		this.activity.finish();
	}

}
