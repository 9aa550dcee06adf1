/*
 * Handles a tap on the first stage button of a country dialog on the world layer. It builds a
 * stage number from the country index and opens MainActivity. It then saves the stage and the
 * player's HP and MP to shared preferences, closes the dialog and finishes the map screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;

final class AreaClickListener implements android.view.View.OnClickListener {
	private final int areaIndex;
	final MapSelectActivity activity;

	AreaClickListener(MapSelectActivity activity, int areaIndex) {
		this.activity = activity;
		this.areaIndex = areaIndex;
	}

	/**
	 * エリアボタン1クリック処理
	 */
	@Override
	public final void onClick(View v) {
		// The stage is (areaIndex - 1) * 4 + 101, so it always falls on the first of four stages
		// per country. For example, index 1 gives 101 and index 2 gives 105.
		int stage = (areaIndex - 1) * 4 + 1 + 100;

		// メインアクティビティ開始
		Intent intent = new Intent(activity.getApplicationContext(),
				MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		// 設定に保存
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("Stage", stage);
		editor.putInt("Area", 1);
		editor.putInt("WorldArea", 1);
		// HP and MP come from the PlayerData that MapSelectActivity.onStart loaded, so
		// MainActivity reads the same values back from these keys.
		editor.putInt("MaxHp", activity.mapView.getPlayerData().getMaxHp());
		editor.putInt("Hp", activity.mapView.getPlayerData().getHp());
		editor.putInt("MaxMp", activity.mapView.getPlayerData().getMaxMp());
		editor.putInt("Mp", activity.mapView.getPlayerData().getMp());
		editor.putBoolean("NormalArea", false);
		// commit() writes the values synchronously, so the keys are stored before the map screen
		// finishes.
		editor.commit();

		// dialog holds the country dialog that MapSelectActivity built when this listener was
		// attached.
		activity.dialog.dismiss();

		// メインアクティビティの終了
		activity.finish();
	}
}
