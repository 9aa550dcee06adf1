/*
 * List click handler for the buy list backed by ShopItemCatalog2. Outside the resume and cooldown
 * states it locks input for six countdown ticks and stores the clicked list view on the activity.
 * It then takes the name at the clicked row from loadedItemNames and opens the buy dialog for it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopItemCatalog2;

// ショップ画面 アイテム一覧クリック処理
final class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final Tutorial_ShopActivity activity;

    ShopItemClickListener(Tutorial_ShopActivity host) {
        activity = host;
    }

    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        // アイテムクリック
        if (!activity.resumeFlag && activity.inputCooldown <= 0) {
            activity.inputCooldown = 6;
            activity.itemList = (ListView) adapterView;
            activity.playView.getDpShop();
            String itemName = ShopItemCatalog2.loadedItemNames.get(pos);
            Tutorial_ShopActivity.showBuyDialog(activity, itemName);
        }
    }
}
