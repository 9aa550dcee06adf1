/*
 * Dialog listener that spends one 闘争の証 to skip the battle cooldown. It stores the given date as
 * the new play date and starts fetchBattleByName. It then rewrites the item list in preferences
 * without the first matching entry.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class BattleTicketConsumer implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    private final long date;

    BattleTicketConsumer(GameBattleWorld battle, long date) {
        world = battle;
        this.date = date;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        world.battlePlayDate = date;
        Editor edit = world.prefs.edit();
        edit.putLong("BattlePlayDate", world.battlePlayDate);
        edit.commit();
        world.fetchBattleByName();
        // Slots are read into a list so that removing one shifts later items down by one index.
        List itemList = new ArrayList();
        int itemNum = world.prefs.getInt("ItemNum", 0);
        for (int j = 0; j < itemNum; j++) {
            itemList.add(world.prefs.getString("Item" + String.valueOf(j), null));
        }
        // 闘争の証を一つだけ消費する
        for (int j = 0; j < itemList.size(); j++) {
            if ("闘争の証".equals((String) itemList.get(j))) {
                itemList.remove(j);
                break;
            }
        }
        world.hideProgress();
        // ItemList.items is replaced so the in-memory list matches what is written back.
        ItemList.items = new ArrayList(itemList);
        for (int j = 0; j < ItemList.items.size(); j++) {
            edit.putString("Item" + String.valueOf(j), ItemList.items.get(j));
        }
        // ItemNum shrinks by one when an item was removed, so the old last slot is no longer
        // within the range that is read.
        edit.putInt("ItemNum", ItemList.items.size());
        edit.commit();
    }
}
