/*
 * Adds the mini-game reward to the saved inventory when OK is pressed: it rebuilds the item list
 * from preferences, appends one reward item, publishes the list through ItemList.items and writes
 * back every Item key and ItemNum.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

//-------------------------------------------------------------------------------
//		報酬受け取りボタン処理
//-------------------------------------------------------------------------------
final class RewardDialogOkListener implements DialogInterface.OnClickListener {

	final RewardDialogRunnable parent;
	
	RewardDialogOkListener( RewardDialogRunnable parent ){
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// 所持品リストへセーブ
		List	itemList = new ArrayList();
	
		int itemCount = parent.activity.pref.getInt("ItemNum", 0);

		// ItemNum 0 means no inventory has been saved yet, so the nine starting items are used; a
		// missing Item key yields null in the list.
		if (itemCount == 0) {
			itemList.add("E 始まりのツルギ");
			itemList.add("E 始まりの盾");
			itemList.add("E 始まりの兜");
			itemList.add("E 始まりの鎧");
			itemList.add("E 始まりの小手");
			itemList.add("E 始まりのブーツ");
			itemList.add("ヒューマンブラッド");
			itemList.add("ヒューマンブラッド");
			itemList.add("ヒューマンブラッド");
		} else {
			for (int i = 0; i < itemCount; i++)
				itemList.add(parent.activity.pref.getString("Item" + String.valueOf(i),null));
		}

		// 報酬フラグを取得する
		if (!parent.activity.pref.getBoolean("MiniGameFirstRewardFlg",false)) {
			// The first reward is given once and marks MiniGameFirstRewardFlg, and every later
			// clear gives the other item; a first reward on an empty save stores 10 items.
			itemList.add("ブラックグラス");
			parent.activity.prefEditor.putBoolean("MiniGameFirstRewardFlg",true);
			parent.activity.prefEditor.commit();
		}else{
			itemList.add("闘争の証");
		}

		ItemList.items = new ArrayList(itemList);
	
		// Indexes are rewritten from 0, so ItemNum always equals the number of Item keys just
		// written.
		SharedPreferences.Editor	pref = parent.activity.pref.edit();

		if (ItemList.items != null) {
			for (int i = 0; i < ItemList.items.size(); i++)
				pref.putString("Item" + String.valueOf(i), ItemList.items.get(i));
			pref.putInt("ItemNum", ItemList.items.size());
		}
		
		pref.commit(); 
		
	}
}
