/*
 * Handles a tap on the item list, where each stackable item appears as a single row. It rebuilds
 * that row order from the player's items and maps the tapped row back to an index in the full item
 * list. It then opens the dialog matching the item: specific item names are checked first, then
 * the first value from getItemStats picks the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

final class ItemListClickListener implements AdapterView.OnItemClickListener {
    final ThroneActivity activity;
    private final boolean[] seenFlags;
    private final int[] itemCounts;

    ItemListClickListener(ThroneActivity activity, boolean[] seenFlags, int[] itemCounts) {
        this.activity = activity;
        this.seenFlags = seenFlags;
        this.itemCounts = itemCounts;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int which, long id) {
        // seenFlags is reused across taps, so it is cleared before each rebuild.
        for (int i = 0; i < ItemTable.stackableNames.length; i++) {
            seenFlags[i] = false;
        }

        // まとめて表示するアイテムは1行にする
        List dedupedItems = new ArrayList();
        // A stackable name is kept only at its first occurrence and any other item is kept every
        // time, giving the row list that the tapped position is read against.
        for (int i = 0; i < activity.throneView.getPlayerData().items.size(); i++) {
            boolean found = false;
            for (int j = 0; j < ItemTable.stackableNames.length; j++) {
                if (activity.throneView.getPlayerData().items.get(i).equals(ItemTable.stackableNames[j])) {
                    if (!seenFlags[j]) {
                        seenFlags[j] = true;
                        dedupedItems.add(activity.throneView.getPlayerData().items.get(i));
                    }
                    found = true;
                }
            }
            if (!found) {
                dedupedItems.add(activity.throneView.getPlayerData().items.get(i));
            }
        }

        activity.listView = (ListView) parent;

        // まとめた分の個数を足して元のリストの位置に戻す
        int duplicateOffset = 0;
        if (which > 0) {
            for (int i = which - 1; i >= 0; i--) {
                for (int j = 0; j < ItemTable.stackableNames.length; j++) {
                    if (((String) dedupedItems.get(i)).equals(ItemTable.stackableNames[j]) && itemCounts[j] > 1) {
                        duplicateOffset += itemCounts[j] - 1;
                    }
                }
            }
        }

        activity.selectedIndex = duplicateOffset + which;
        activity.pendingName = (String) dedupedItems.get(which);

        int[] itemInfo = activity.throneView.getItemEffects().getItemStats(activity.pendingName);
        // Name checks come before the numeric code, so these items open their own dialogs whatever
        // getItemStats returns.
        if (activity.pendingName.equals("忘却の湧水")) {
            ThroneActivity.showFountainDialog(activity);
        } else if (activity.pendingName.equals("リバースカード")) {
            ThroneActivity.showReverseCardDialog(activity);
        } else if (activity.pendingName.equals("RarePガチャ券")
                || activity.pendingName.equals("100Dpガチャ券")
                || activity.pendingName.equals("200Dpガチャ券")) {
            ThroneActivity.showGachaTicketDialog(activity);
        } else if (activity.pendingName.equals("フェアリーパウダー")) {
            ThroneActivity.showFairyPowderDialog(activity);
        } else if (activity.pendingName.equals("インビジブルマント")) {
            ThroneActivity.showInvisibleMantleDialog(activity);
        } else if (itemInfo[0] == 0) {
            ThroneActivity.showPresentUseDialog(activity, activity.pendingName);
        } else if (itemInfo[0] == 9) {
            ThroneActivity.showPresentDialog(activity, activity.pendingName);
        } else if (itemInfo[0] == 10) {
            ThroneActivity.showPresentDialog(activity, activity.pendingName);
        } else if (itemInfo[0] == 100) {
            ThroneActivity.showRemoveDialog(activity, activity.pendingName);
        } else if (itemInfo[0] != 11 && itemInfo[0] != 12 && itemInfo[0] != 13) {
            ThroneActivity.showPresentEquipDialog(activity, activity.pendingName);
        }
    }
}
