/*
 * Handles the dialog button that goes to the casino: copies the player's item list into the static
 * ItemList, saves each item and the count to preferences with ToCasino set to Map, then starts the
 * casino title screen and finishes the map select activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.casino.CasinoTitle;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/** カジノへ移動するリスナー */
final class CasinoReturnListener implements DialogInterface.OnClickListener
{
	/** アクティビティ */
	final MapSelectActivity mActivity;

	/**
	 * コンストラクタ
	 * @param activity アクティビティ
	 */
	CasinoReturnListener(MapSelectActivity activity)
	{
		mActivity = activity;
	}

	/** ボタンが選択された時の処理 */
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// アイテム一覧をパス
		ItemList.items = new ArrayList<String>(mActivity.mapView.getPlayerData().items);

		// キャラクターデータを保存
		SharedPreferences.Editor ed = mActivity.prefs.edit();
		int i = 0;
		if(ItemList.items != null)
		{
			for(i=0;i<ItemList.items.size();i++)
			{
				// Items are saved as Item0, Item1 and so on, so three items give Item0 to Item2
				// and ItemNum 3; keys above that from an earlier save stay as they were.
				ed.putString("Item" + String.valueOf(i), ItemList.items.get(i));
			}
			ed.putInt("ItemNum", ItemList.items.size());
		}
		ed.putString("ToCasino", "Map");
		ed.commit();

		// カジノTOPへ
		Intent i2 = new Intent(mActivity.getApplicationContext(),
				CasinoTitle.class);
		i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(i2);

		// 終了
		mActivity.finish();
	}
}
