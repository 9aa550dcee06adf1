/*
 * Dialog listener that acts only when stats entry 0 of the selected item equals 100. It strips the
 * prefix from the item name and writes the bare name into the list slot at listOffset. It then
 * calls removeItem for one of it, redraws the list, re-runs matchEquipSet and recalculates stats
 * and upgrades.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * Takes off the selected equipped item.
 */
final class ItemEquipListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ItemEquipListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The first visible row is saved into listPosition before showItemList rebuilds the list.
		activity.listPosition = activity.itemListView.getFirstVisiblePosition();
		if(activity.playView.getItemEffects().getItemStats(activity.selectedItem)[0] == 100) {
				activity.selectedItem = ItemEffects.stripPrefix(activity.selectedItem);
				activity.playView.getPlayer().items.set(activity.listOffset,activity.selectedItem);
				activity.playView.getPlayer().removeItem(activity.selectedItem, 1);
				activity.showItemList();
			    activity.playView.getPlayer().matchEquipSet(activity.selectedItem);
				activity.playView.getPlayer().recalcStats(1);
				activity.playView.getPlayer().upgradeItems(1);
		}
	}

}
