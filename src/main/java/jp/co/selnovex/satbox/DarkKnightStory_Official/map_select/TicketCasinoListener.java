/*
 * Handles the choice to enter the casino with a ticket: removes one casino ticket from the
 * player's items, copies the list into the static ItemList, saves each item, the count, ToCasino
 * and OpenCasino to preferences, then opens the casino title screen and finishes the map select
 * activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.casino.CasinoTitle;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/** チケットを利用してカジノに入るリスナー */
final class TicketCasinoListener implements DialogInterface.OnClickListener
{
	/** アクティビティ */
	final MapSelectActivity mActivity;

	/**
	 * コンストラクタ
	 * @param activity アクティビティ
	 */
	TicketCasinoListener(MapSelectActivity activity)
	{
		mActivity = activity;
	}

	/** チケットが選択された時の処理 */
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// 所持リストからチケットを除去
		int i = 0;
		int j = 0;
		for(i=0;i<mActivity.mapView.getPlayerData().items.size();i++)
		{
			if(mActivity.mapView.getPlayerData().getItemAt(i).equals("カジノチケット"))
			{
				mActivity.mapView.getPlayerData().items.remove(i);
				// The break stops after the first match, so only one ticket is removed even if
				// several are held, and removing by index mid-loop does no harm; with no ticket
				// held the list is unchanged.
				break;
			}
		}

		// アイテム一覧をパス
		ItemList.items = new ArrayList<String>(mActivity.mapView.getPlayerData().items);

		// キャラクターデータを保存
		SharedPreferences.Editor ed = mActivity.prefs.edit();
		if(ItemList.items != null)
		{
			for(j=0;j<ItemList.items.size();j++)
			{
				ed.putString("Item" + String.valueOf(j), ItemList.items.get(j));
			}
			ed.putInt("ItemNum", ItemList.items.size());
		}
		ed.putString("ToCasino", "Map");
		// Only this ticket path sets OpenCasino; CasinoReturnListener writes ToCasino alone.
		ed.putBoolean("OpenCasino", true);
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
