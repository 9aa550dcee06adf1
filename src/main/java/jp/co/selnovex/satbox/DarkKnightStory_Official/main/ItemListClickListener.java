/*
 * Handles a tap on a row of the item list by rebuilding the row order that list shows, mapping the
 * tapped row to an item, and opening the dialog for it. The rebuild lists each entry of
 * ItemTable.stackableItems once, however many copies the player holds, and keeps one row per copy
 * of every other item. The shared dupFlag array is cleared and refilled on each tap, and
 * itemListCount gives the stack size per stackable entry. itemListView, listOffset and
 * selectedItem are set on the activity before any dialog opens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

final class ItemListClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MainActivity activity;
    /**
     * One flag per ItemTable.stackableItems entry, set once that entry's first copy is in the
     * rebuilt list; it is shared with the creator and must be at least as long as that table.
     */
    private final boolean dupFlag[];
    /**
     * Stack size per ItemTable.stackableItems entry, read by index to compute listOffset; this
     * class never writes it.
     */
    private final int itemListCount[];
    
    ItemListClickListener(MainActivity activity,boolean[] dupFlag,
    		int[] itemCount) {
    	this.activity = activity;
        this.dupFlag = dupFlag;
        this.itemListCount = itemCount;
    }

    @Override
    public final void onItemClick(AdapterView listView, View view, int position, long id) {
        // Cleared first so flags left from an earlier tap cannot keep stackable items out of this
        // rebuild.
        for (int i = 0; i < ItemTable.stackableItems.length; i++) {
            dupFlag[i] = false;
        }
        List list = new ArrayList();
        for (int k = 0; k < activity.playView.getPlayer().items.size(); k++)
        {
            boolean itemExist = false;
            for (int i = 0; i < ItemTable.stackableItems.length; i++) {
                // A stackable item is added only at its first copy; later copies only set
                // itemExist, which keeps them from being added as ordinary items below.
                if (activity.playView.getPlayer().items.get(k).equals(ItemTable.stackableItems[i])) {
                    if (!dupFlag[i]) {
                        dupFlag[i] = true;
                        list.add(activity.playView.getPlayer().items.get(k));
                    }
                    itemExist = true;
                }
            }
            if (!itemExist) {
                list.add(activity.playView.getPlayer().items.get(k));
            }
        }

        // Stored before any branch, so the early returns further down still leave it set.
        activity.itemListView = (ListView) listView;

        // listOffset adds one for each extra copy of a stackable row above the tapped row.
        // Example: rows [A stacked 3, B, C] and a tap on position 2 scans rows 1 and 0; only A
        // adds 3 - 1 = 2, so listOffset = 2 + 2 = 4. Position 0 skips the scan and gives 0.
        int increaseNum = 0;
        int i = (position - 1);
        if (position > 0) {
            for (; i >= 0; i--) {
                for (int j = 0; j < ItemTable.stackableItems.length; j++) {
                    // The cast needs every entry to be a String; a stack of one adds nothing
                    // because of the greater-than-one check.
                    if (((String) list.get(i)).equals(ItemTable.stackableItems[j])) {
                        if (itemListCount[j] > 1) {
                            increaseNum += (itemListCount[j] - 1);
                        }
                    }
                }
            }
        }
        activity.listOffset = position + increaseNum;

        // list.get throws unless position is below the rebuilt list's size, so the rebuilt order
        // has to match the rows on screen.
        activity.selectedItem = ((String) list.get(position));
        // Stats are fetched for every item, but itemData[0] is read only in the final else branch.
        int itemData[] = activity.playView.getItemEffects().getItemStats(activity.selectedItem);
        // The name checks come before the type codes, so this name opens showReverseCardInfoDialog
        // and the next three names open showGachaDialog whatever their stats say.
        if (activity.selectedItem.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
            MainActivity.showReverseCardInfoDialog(activity);
        } else if ((activity.selectedItem.equals("RareP\u30ac\u30c1\u30e3\u5238"))
                || (activity.selectedItem.equals("100Dp\u30ac\u30c1\u30e3\u5238"))
                || (activity.selectedItem.equals("200Dp\u30ac\u30c1\u30e3\u5238"))) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
            MainActivity.showGachaDialog(activity);
        } else {
            // Outside a fight this item runs showNotInBattleDialog. In a fight it runs showItemUnusableDialog only if
            // the enemy is charged (b6 cannot escape it); otherwise it falls through to the type-code checks.
            if ((activity.selectedItem.equals("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8"))) {
                if (!activity.fighting) {
                    activity.itemNameImage.setVisibility(View.VISIBLE);
                    activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                    MainActivity.showNotInBattleDialog(activity);
                    return;
                }
                if (activity.playView.getEnemy().isCharged()) {
                    activity.itemNameImage.setVisibility(View.VISIBLE);
                    activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                    MainActivity.showItemUnusableDialog(activity);
                    return;
                }
            }
            // Code 0 is the only code that opens the use dialog; codes 9 to 13 below show just the
            // name image and the info panel, with no dialog.
            if (itemData[0] == 0) {
                activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                MainActivity.showUseItemDialog(activity,activity.selectedItem);

                activity.playView.getItemInfoPanel().show(activity.selectedItem);
            }
            else if(itemData[0] == 9) {
            	activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                activity.playView.getItemInfoPanel().show(activity.selectedItem);
           } 
            else if(itemData[0] == 10) {
            	activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                activity.playView.getItemInfoPanel().show(activity.selectedItem);
           }
            else if (itemData[0] == 100) {
                // Code 100 takes the tier image from the name after stripPrefix, while the remove
                // dialog and the info panel get the full name.
                activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.playView.getItemEffects().stripPrefix(activity.selectedItem)));
                MainActivity.showRemoveDialog(activity,activity.selectedItem);
                activity.playView.getItemInfoPanel().show(activity.selectedItem);
            }
            else if (itemData[0] == 11)
            {
                activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                activity.playView.getItemInfoPanel().show(activity.selectedItem);
            }
            else if (itemData[0] == 12)
            {
                activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                activity.playView.getItemInfoPanel().show(activity.selectedItem);
            }
            else if (itemData[0] == 13)
            {
                activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                activity.playView.getItemInfoPanel().show(activity.selectedItem);
            }
            else {
                // Any code not listed above opens the equip dialog.
                activity.itemNameImage.setVisibility(View.VISIBLE);
                activity.itemNameImage.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.selectedItem));
                MainActivity.showEquipDialog(activity,activity.selectedItem);

                activity.playView.getItemInfoPanel().show(activity.selectedItem);
            }
        }
    }
}
