/*
 * Maps a tap on the item list to an index in the player's item list and opens the dialog that fits
 * the chosen item. The list shows each stackable item once. So the handler rebuilds that collapsed
 * list, counts the hidden duplicates above the tapped row to find the real index, and stores the
 * index and name in turnPhase and pendingItem for the confirm listeners.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

import java.util.ArrayList;

final class ItemListClickListener implements AdapterView.OnItemClickListener {
    final Tutorial_ThroneActivity activity;
    private final int[] itemCounts;
    private final boolean[] selectedFlags;

    ItemListClickListener(Tutorial_ThroneActivity tutorial_ThroneActivity, boolean[] showCheckedItem, int[] showItemGetList) {
        this.activity = tutorial_ThroneActivity;
        this.selectedFlags = showCheckedItem;
        this.itemCounts = showItemGetList;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View clickedView, int position, long paramLong) {
        int itemIndex;
        // selectedFlags marks which stackable entries were already added, and it is cleared first
        // so each click starts fresh.
        for (itemIndex = 0; itemIndex < ItemTable.stackableItems.length; itemIndex++) {
            this.selectedFlags[itemIndex] = false;
        }
        ArrayList singleItems = new ArrayList();
        for (itemIndex = 0; itemIndex < this.activity.playView.getPlayer().items.size(); itemIndex++) {

            boolean isCommonItem = false;
            for (int tableIndex = 0; tableIndex < ItemTable.stackableItems.length; tableIndex++) {
                if (this.activity.playView.getPlayer().items.get(itemIndex).equals(ItemTable.stackableItems[tableIndex])) {
                    if (!this.selectedFlags[tableIndex]) {
                        this.selectedFlags[tableIndex] = true;
                        singleItems.add(this.activity.playView.getPlayer().items.get(itemIndex));
                    }
                    isCommonItem = true;
                }
            }
            // Items not in the stackable table get one row each, duplicates included.
            if (!isCommonItem) {
                singleItems.add(this.activity.playView.getPlayer().items.get(itemIndex));
            }
        }
        this.activity.itemList = (ListView)paramAdapterView;
        int duplicateCountBefore = 0;
        if (position > 0) {
            // Example: items A, A, A, B, with A stackable and an itemCounts value of 3 for A, give
            // rows A, B. Tapping row 1 adds 3 - 1 = 2, so turnPhase becomes 3, which is B's index.
            // This holds only when equal stackable items sit next to each other and itemCounts
            // matches the player's items.
            for (int prevIndex = position - 1;prevIndex >= 0;prevIndex--) {
                for (itemIndex = 0; itemIndex < ItemTable.stackableItems.length; itemIndex++) {
                    if (!((String)singleItems.get(prevIndex)).equals(ItemTable.stackableItems[itemIndex]) || this.itemCounts[itemIndex] <= 1) continue;
                    duplicateCountBefore += this.itemCounts[itemIndex] - 1;
                }
            }
        }
        this.activity.turnPhase = duplicateCountBefore + position;
        this.activity.pendingItem = (String)singleItems.get(position);
        int[] info = this.activity.playView.getTutorialItemHandler().getItemStats(this.activity.pendingItem);
        // These four names get their own dialogs before the stats are looked at.
        if (this.activity.pendingItem.equals("忘却の湧水")) {
            Tutorial_ThroneActivity.showForgetWaterDialog(this.activity);
            return;
        }
        if (this.activity.pendingItem.equals("リバースカード")) {
            Tutorial_ThroneActivity.showReverseCardDialog(this.activity);
            return;
        }
        if (this.activity.pendingItem.equals("フェアリーパウダー")) {
            Tutorial_ThroneActivity.showFaeryPowderDialog(this.activity);
            return;
        }
        if (this.activity.pendingItem.equals("インビジブルマント")) {
            Tutorial_ThroneActivity.showInvisibleMantleDialog(this.activity);
            return;
        }
        // Other items are sorted by the first value from getItemStats. A value of 0 opens the
        // present dialog and 100 opens the remove check dialog. Any other value, 9 and 10
        // included, leaves the selection set with no dialog.
        if (info[0] == 0) {
            Tutorial_ThroneActivity.showPresentDialog(this.activity, this.activity.pendingItem);
            return;
        }
        if (info[0] == 9) return;
        if (info[0] == 10) {
            return;
        }
        if (info[0] != 100) return;
        Tutorial_ThroneActivity.showRemoveCheckDialog(this.activity, this.activity.pendingItem);
    }
}
