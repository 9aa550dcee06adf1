package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * Equips the selected item and marks it with the "E " prefix.
 */
final class ItemPurchaseListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ItemPurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.listPosition = activity.itemListView.getFirstVisiblePosition();
		// Acts only when item data element 0 is not 100. The take-off listener acts only when it
		// is 100, so the two never both apply to one entry.
		if(activity.playView.getItemEffects().getItemStats(activity.selectedItem)[0] != 100) {
            activity.playView.getPlayer().removeItem(activity.selectedItem, 1);
            activity.playView.getPlayer().equipItem(activity.selectedItem, 1);
            int equipSetId = activity.playView.getPlayer().matchEquipSet(activity.selectedItem);
            // A nonzero result from matchEquipSet is passed on to showSetEffectDialog.
            if(equipSetId != 0) {
            	MainActivity.showSetEffectDialog(activity, equipSetId);
            }
			// The list entry and selectedItem both gain the "E " prefix, so the list and later
			// dialogs treat the item as equipped.
			activity.playView.getPlayer().items.set(activity.listOffset, "E "+activity.selectedItem);
			activity.selectedItem = "E "+activity.selectedItem;
			activity.showItemList();
			// A weapon whose item data element 1 is 6 gets the special HUD effect. Either effect
			// is applied only while one is active.
			if(activity.playView.getItemEffects().getItemStats(activity.playView.getPlayer().getItemSlot1())[1] == 6) {
				if(activity.playView.getTargetSprite().getSprite() != null)
					activity.playView.getTargetSprite().useBowBitmap();
				}
			else{
				if(activity.playView.getTargetSprite().getSprite() != null)
					activity.playView.getTargetSprite().useNormalBitmap();
				}
			activity.playView.getPlayer().recalcStats(1);
			activity.playView.getPlayer().upgradeItems(1);
			if(activity.playView.isSoundEnabled()) {
				activity.playView.getSoundPool().play(activity.playView.getSoundId(6), (float).5, (float).5, 0, 0, 1);
				}
		}
	}

}
