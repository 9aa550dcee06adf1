/*
 * Click handler for the list backed by ShopItemCatalog.items. Outside the resume and cooldown
 * states it locks input for six countdown ticks and stores the clicked list view. It then looks up
 * item stats for the name at the clicked row and opens the buy dialog with that name.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopItemCatalog;

// ショップ画面 もう一方のアイテム一覧クリック処理
final class ShopSecondItemClickListener implements AdapterView.OnItemClickListener {
    final Tutorial_ShopActivity activity;

    ShopSecondItemClickListener(Tutorial_ShopActivity host) {
        activity = host;
    }

    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        // アイテムクリック
        if (!activity.resumeFlag && activity.inputCooldown <= 0) {
            activity.inputCooldown = 6;
            activity.itemList = (ListView) adapterView;
            activity.playView.getJwShop();
            String itemName = ShopItemCatalog.items.get(pos);
            activity.playView.getItemTable().getItemStats(itemName);
            Tutorial_ShopActivity.showBuyDialog(activity, itemName);
        }
    }
}
