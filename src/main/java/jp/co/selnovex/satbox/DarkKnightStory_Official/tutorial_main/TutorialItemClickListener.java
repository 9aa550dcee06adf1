/*
 * Handles a tap on an entry of an item list. It rebuilds the player's items into a list where each
 * stackable item appears once, then maps the tapped position to an index that also counts the
 * stacked copies. By item name and the first value of the item handler's stats, it then shows the
 * item image and opens the matching dialog on the activity. Results go into the activity's fields
 * (itemListView, spareIndex, lastEnemy) and into the two arrays shared with the constructor's
 * caller.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

final class TutorialItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose views, player, item handler and dialogs this listener reads and changes.
     */
    final Tutorial_MainActivity activity;
    /**
     * Count for each entry of ItemTable.stackableItems, read to widen spareIndex. It must be at
     * least as long as that table.
     */
    private final int[] itemCounts;
    /**
     * The array is stored by reference, so the resets and marks made here are seen by whoever
     * passed it in. It holds one flag per entry of ItemTable.stackableItems.
     */
    private final boolean[] selectedFlags;

    TutorialItemClickListener(Tutorial_MainActivity activity, boolean[] selectedFlags, int[] itemCounts) {
        this.activity = activity;
        this.selectedFlags = selectedFlags;
        this.itemCounts = itemCounts;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        // The flags are cleared so each tap builds the order from scratch. They then mark which
        // stackable names have already been added.
        for (int i = 0; i < ItemTable.stackableItems.length; ++i) {
            selectedFlags[i] = false;
        }
        List ordered = new ArrayList();
        // Walks the player's items in order: a stackable name is added only on its first
        // appearance, and any other name on every appearance. For example, items [A, P, A, B] with
        // A stackable give [A, P, B].
        for (int i = 0; i < activity.mainView.getPlayer().items.size(); ++i) {
            boolean found = false;
            for (int j = 0; j < ItemTable.stackableItems.length; ++j) {
                if (((String) activity.mainView.getPlayer().items.get(i)).equals(ItemTable.stackableItems[j])) {
                    if (!selectedFlags[j]) {
                        selectedFlags[j] = true;
                        ordered.add((String) activity.mainView.getPlayer().items.get(i));
                    }
                    found = true;
                }
            }
            if (!found) {
                ordered.add((String) activity.mainView.getPlayer().items.get(i));
            }
        }
        activity.itemListView = (ListView) parent;
        // Each stackable entry before the tapped position adds its count minus one, so spareIndex
        // counts stacked copies. For example, with ordered [A, P, B], A's count 3 and index 2,
        // adjustment is 2 and spareIndex is 4.
        if (index > 0) {
            int adjustment = 0;
            for (int i = index - 1; i >= 0; --i) {
                for (int j = 0; j < ItemTable.stackableItems.length; ++j) {
                    if (((String) ordered.get(i)).equals(ItemTable.stackableItems[j])) {
                        if (itemCounts[j] > 1) {
                            adjustment += itemCounts[j] - 1;
                        }
                    }
                }
            }
            activity.spareIndex = index + adjustment;
        } else {
            activity.spareIndex = index;
        }
        // index is used as a position in the rebuilt list, so it must be below that list's size or
        // get throws.
        activity.lastEnemy = (String) ordered.get(index);
        int[] defeatInfo = activity.mainView.getTutorialItemHandler().getItemStats(activity.lastEnemy);
        // The two names are checked before the stats. The invisibility item falls through to the
        // stats checks when in battle and the tutorial enemy is not visible. Every branch shows
        // itemNameImage, and only the stats branches call countItem.
        if (activity.lastEnemy.equals("リバースカード")) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            Tutorial_MainActivity.onClick_ビギナーズ属性(activity);
        } else if (activity.lastEnemy.equals("インビジブルマント") && ! activity.inBattle) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            Tutorial_MainActivity.onClick_インビジブル属性(activity);
        } else if (activity.lastEnemy.equals("インビジブルマント") && activity.mainView.getTutorialEnemy().isVisible()) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            Tutorial_MainActivity.showUseItemDialog(activity, activity.lastEnemy);
        } else if (defeatInfo[0] == 0) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            Tutorial_MainActivity.showUseItemDialog(activity, activity.lastEnemy);
            activity.mainView.getPlayer().countItem(activity.lastEnemy);
        } else if (defeatInfo[0] == 9) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            activity.mainView.getPlayer().countItem(activity.lastEnemy);
        } else if (defeatInfo[0] == 10) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            activity.mainView.getPlayer().countItem(activity.lastEnemy);
        } else if (defeatInfo[0] == 100) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            TutorialItemHandler itemHandler = activity.mainView.getTutorialItemHandler();
            activity.mainView.getTutorialItemHandler();
            activity.itemNameImage.setBackgroundResource(itemHandler.getImageResource(TutorialItemHandler.stripPrefix(activity.lastEnemy)));
            Tutorial_MainActivity.showRemoveDialog(activity, activity.lastEnemy);
            activity.mainView.getPlayer().countItem(activity.lastEnemy);
        } else if (defeatInfo[0] == 11) {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            activity.mainView.getPlayer().countItem(activity.lastEnemy);
        } else {
            activity.itemNameImage.setVisibility(View.VISIBLE);
            activity.itemNameImage.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.lastEnemy));
            Tutorial_MainActivity.showEquipDialog(activity, activity.lastEnemy);
            activity.mainView.getPlayer().countItem(activity.lastEnemy);
        }
    }
}
