/*
 * Click handler for the fourth stage slot of a map page: it starts the main game screen, saves the
 * chosen stage, area 1 and the player's current HP and MP to preferences, then dismisses the
 * dialog and finishes the map select activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;

/** ステージスロット4選択時のリスナー */
final class StageSlot4Listener implements android.view.View.OnClickListener
{
	/** アクティビティ */
	final MapSelectActivity mActivity;
	/** ページ */
	private final int mPage;

	/**
	 * コンストラクタ
	 * @param activity アクティビティ
	 * @param pNum ページ数
	 */
	StageSlot4Listener(MapSelectActivity activity, int pNum)
	{
		mActivity = activity;
		// mPage is 1-based and each page holds four stages: slot 4 on page 1 gives 100 + 0 + 4 =
		// 104, and on page 3 gives 100 + 8 + 4 = 112.
		mPage = pNum;
	}

	/** クリック処理 */
	@Override
	public final void onClick(View view)
	{
		// 選択したステージ番号
		int stage = 100 + (4 * (mPage - 1)) + 4;

		// メイン画面を起動させインテントを発行
		Intent i = new Intent(mActivity.getApplicationContext(),
				MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(i);

		// 選択時点でゲーム続行用のデータを継続
		SharedPreferences.Editor ed = mActivity.prefs.edit();
		ed.putInt("Stage", stage);
		ed.putInt("Area", 1);
		ed.putInt("WorldArea", 1);
		ed.putInt("MaxHp", mActivity.mapView.getPlayerData().getMaxHp());
		ed.putInt("Hp", mActivity.mapView.getPlayerData().getHp());
		ed.putInt("MaxMp", mActivity.mapView.getPlayerData().getMaxMp());
		ed.putInt("Mp", mActivity.mapView.getPlayerData().getMp());
		ed.putBoolean("NormalArea", false);
		ed.commit();

		// 最後に自身が終了される
		mActivity.dialog.dismiss();
		mActivity.finish();
	}
}
