/*
 * Opens the buy dialog for a tapped product row, using ShopItemCatalog.items as the source of
 * names. After the same tap lock of 6 it stores the ListView, looks up the row's item and loads
 * its stats through getItemStats before showBuyDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 商品リストの項目がクリックされた時の処理
 *
 */
final class ItemClickListenerB implements AdapterView.OnItemClickListener {

    final ShopActivity activity;

    ItemClickListenerB(ShopActivity a) {
        this.activity = a;
    }

    /**
     * アイテム選択中ボタンのクリック処理
     */
    @Override
    public final void onItemClick(AdapterView adapter, View v, int index, long id) {
        if (activity.backPending ||
                activity.keyLockCounter > 0) {
            // ボタン連打用のガードが発動
            return;
        }
        // 連打用のインターバルをカウント
        activity.keyLockCounter = 6;

        // 表示位置を退避
        activity.itemListView = (ListView) adapter;

        ShopView.noop();
        // The adapter index is used directly on the list. A row count that differs from
        // ShopItemCatalog.items would make get throw IndexOutOfBoundsException.
        String shopItem = ShopItemCatalog.items.get(index);

        activity.shopView.getItemEffects().getItemStats(shopItem);

        // 要求されたアイテムの情報画面を開く
        ShopActivity.showBuyDialog(activity, shopItem);
    }

}
