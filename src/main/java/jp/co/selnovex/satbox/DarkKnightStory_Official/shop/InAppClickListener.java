/*
 * Leaves the shop for InAppActivity. After the tap-lock check it copies the player's items into
 * the static ItemList.items and saves them to gamePrefs together with gold, gems, experience,
 * level, HP and owned fairy costumes. It then commits, marks the back transition pending, starts
 * InAppActivity as a new task and finishes the shop. The saved keys match those written by
 * RewardClickListener, and this path also resets GoApp.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class InAppClickListener implements View.OnClickListener {
	final ShopActivity activity;
    InAppClickListener(ShopActivity a) {
        this.activity = a;
    }
    @Override
    public final void onClick(View v) {
        if (activity.backPending ||
                activity.keyLockCounter > 0) {
            // ボタン連打用のガードが発動
            return;
        }
        // 連打用のインターバルをカウント
        activity.keyLockCounter = 6;

        // アイテム所持情報を退避
        ItemList.items = new ArrayList<String>(activity.shopView.getPlayerData().items);

        // Every put below is staged on this one editor and written together by the commit near the
        // end.
        SharedPreferences.Editor editor = activity.gamePrefs.edit();
        // アイテム所持情報を保存
        if (ItemList.items != null) {
            // Items are stored under Item0, Item1, … with ItemNum holding the count. Example:
            // three items give Item0 to Item2 and ItemNum 3. Keys past a shorter new list stay as
            // they were, so readers should rely on ItemNum.
            for(int idx=0; idx < ItemList.items.size(); idx++){ // アイテム所持情報を変数に格納
                String ikey = "Item" + String.valueOf(idx); // キー生成
                editor.putString(ikey, ItemList.items.get(idx));
            }
            editor.putInt("ItemNum", ItemList.items.size()); // 所持アイテム数を格納
        }
        // Money holds the gold value and Coin the gem value. Exp is stored as a float, while the
        // other stats are ints.
        editor.putInt("Money", activity.shopView.getPlayerData().getGold());
        editor.putInt("Coin", activity.shopView.getPlayerData().getGems());
        editor.putFloat("Exp", activity.shopView.getPlayerData().getExp());
        editor.putInt("Level", activity.shopView.getPlayerData().getLevel());
        editor.putInt("Hp", activity.shopView.getPlayerData().getHp());
        // 妖精の着せ替え情報を保存
        if (activity.shopView.getShopScene().hasFairyCostume(1)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg1", activity.shopView.getShopScene().hasFairyCostume(1));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(2)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg2", activity.shopView.getShopScene().hasFairyCostume(2));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(3)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg3", activity.shopView.getShopScene().hasFairyCostume(3));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(4)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg4", activity.shopView.getShopScene().hasFairyCostume(4));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(5)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg5", activity.shopView.getShopScene().hasFairyCostume(5));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(6)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg6", activity.shopView.getShopScene().hasFairyCostume(6));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(7)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg7", activity.shopView.getShopScene().hasFairyCostume(7));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(8)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg8", activity.shopView.getShopScene().hasFairyCostume(8));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(9)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg9", activity.shopView.getShopScene().hasFairyCostume(9));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(10)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg10", activity.shopView.getShopScene().hasFairyCostume(10));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(11)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg11", activity.shopView.getShopScene().hasFairyCostume(11));
        }
        if (activity.shopView.getShopScene().hasFairyCostume(12)) {// 許可
            // 着せ替え保持
            editor.putBoolean("FairyCosHaveFlg12", activity.shopView.getShopScene().hasFairyCostume(12));
        }
        // GoApp is set to 0 on this path; RewardClickListener does not touch it.
        editor.putInt("GoApp", 0);
        // commit writes synchronously, so the saved data is on storage before the next activity is
        // started.
        editor.commit();

        // Setting back pending before leaving makes every listener that checks backPending ignore
        // further input on this screen.
        ShopActivity.setBackPending(activity);
        Intent i = new Intent(activity, InAppActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i); // 次の画面の呼び出し

        // The shop is finished right after the launch, so going back from InAppActivity does not
        // return to this instance.
        activity.finish(); // 終了
    }
}
