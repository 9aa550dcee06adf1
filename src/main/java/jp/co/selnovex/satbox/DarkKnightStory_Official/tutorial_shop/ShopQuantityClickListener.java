package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

/**
 * Sell-list click handler that maps a clicked row back to an index in the player's items. The list
 * shows each name in ItemTable.stackableItemNames once, at its first copy, and every other item
 * once per copy. ownedFlags, reset on each click, marks stackable names already listed.
 * ownedCounts, indexed the same way and supplied by the caller, gives how many copies each listed
 * stackable row stands for.
 */
final class ShopQuantityClickListener implements AdapterView.OnItemClickListener {
    final Tutorial_ShopActivity activity;
    private final boolean[] ownedFlags;
    private final int[] ownedCounts;

    ShopQuantityClickListener(Tutorial_ShopActivity host, boolean[] flags, int[] counts) {
        activity = host;
        ownedFlags = flags;
        ownedCounts = counts;
    }

    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        if (activity.resumeFlag || activity.inputCooldown > 0) {
            return;
        }
        activity.inputCooldown = 6;

        for (int i = 0; i < ItemTable.stackableItemNames.length; i++) {
            ownedFlags[i] = false;
        }

        // 同名でまとめる対象のアイテムは一件だけ残した表示順リストを作る
        List sortedNames = new ArrayList();
        for (int i = 0; i < activity.playView.getPlayer().items.size(); i++) {
            boolean found = false;
            for (int j = 0; j < ItemTable.stackableItemNames.length; j++) {
                if (((String) activity.playView.getPlayer().items.get(i)).equals(ItemTable.stackableItemNames[j])) {
                    if (!ownedFlags[j]) {
                        ownedFlags[j] = true;
                        sortedNames.add((String) activity.playView.getPlayer().items.get(i));
                    }
                    found = true;
                }
            }
            if (!found) {
                sortedNames.add((String) activity.playView.getPlayer().items.get(i));
            }
        }

        activity.itemList = (ListView) adapterView;

        // まとめて表示された分だけ実際の位置をずらす
        int offset = 0;
        // Example: items [Potion, Potion, Potion, Sword] with Potion stackable and count 3 list as
        // [Potion, Sword]; clicking Sword (pos 1) adds 3 - 1 = 2, giving items index 3.
        if (pos > 0) {
            for (int prev = pos - 1; prev >= 0; prev--) {
                for (int k = 0; k < ItemTable.stackableItemNames.length; k++) {
                    if (((String) sortedNames.get(prev)).equals(ItemTable.stackableItemNames[k])
                            && ownedCounts[k] > 1) {
                        offset += ownedCounts[k] - 1;
                    }
                }
            }
        }

        String clickedName = (String) sortedNames.get(pos);
        // The sell dialog receives the clicked name together with its index in the full items
        // list.
        Tutorial_ShopActivity.showSellDialog(activity, clickedName, offset + pos);
    }
}
