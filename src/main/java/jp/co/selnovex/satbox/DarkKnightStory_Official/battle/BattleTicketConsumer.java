package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Confirms battling during the wait by spending one 闘争の証. It saves the new play time, submits the
 * battle, then rewrites the stored item list without that one copy.
 */
final class BattleTicketConsumer implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    private final long date;

    BattleTicketConsumer(GameBattleWorld battle, long date2) {
        world = battle;
        date = date2;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        world.battlePlayDate = date;
        Editor edit = world.prefs.edit();
        edit.putLong("BattlePlayDate", world.battlePlayDate);
        edit.commit();
        world.fetchBattleByName();
        List itemList = new ArrayList();
        int i2 = world.prefs.getInt("ItemNum", 0);
        for (int i3 = 0; i3 < i2; i3++) {
            itemList.add(world.prefs.getString("Item" + String.valueOf(i3), null));
        }
        // 闘争の証を一つだけ消費する
        for (int i4 = 0; i4 < itemList.size(); i4++) {
            if ("闘争の証".equals((String) itemList.get(i4))) {
                itemList.remove(i4);
                break;
            }
        }
        world.hideProgress();
        ItemList.items = new ArrayList(itemList);
        for (int i5 = 0; i5 < ItemList.items.size(); i5++) {
            // The list is rewritten from index 0. The old last ItemN key stays stored but falls
            // outside the reduced ItemNum.
            edit.putString("Item" + String.valueOf(i5), ItemList.items.get(i5));
        }
        edit.putInt("ItemNum", ItemList.items.size());
        edit.commit();
    }
}
