/*
 * Confirm handler for using the selected item; it does nothing unless the view flag is set. At any
 * stage other than 0 it only shows the one-item dialog. At stage 0 it applies the item effect,
 * removes the list entry at listOffset, redraws the list, clears the selection and counts the use
 * towards an achievement.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * Item use confirmation dialog listener.
 */
final class ItemUseConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ItemUseConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if(activity.playView.isFlagSet()) {
			if(activity.playView.getStage() != 0) {
				MainActivity.showOneItemDialog(activity);
				return;
			}
		activity.listPosition = activity.itemListView.getFirstVisiblePosition();
			// A null list entry or a null selectedItem ends the handler before anything changes.
			if(activity.playView.getPlayer().items.get(activity.listOffset) == null || activity.selectedItem == null) {
				return;
			}
		activity.itemNameImage.setBackgroundResource(R.drawable.sort_icon);
			// The effect is applied before the slot is removed, and selectedItem is still read after
			// removal, so it is cleared only at the end.
			activity.playView.getItemEffects().applyItemEffect(activity.selectedItem, 1);
			activity.playView.getPlayer().removeItemAt(activity.listOffset);
			// Names ending in 闘争の証 also open the battle-proof dialog after removal.
			if(activity.selectedItem.endsWith("闘争の証")) {
				MainActivity.showBattleProofDialog(activity);
			}
			activity.showItemList();
			activity.selectedItem = null;
			// Clearing the selection and offset means a second confirm without a new pick stops at
			// the null guard.
			activity.listOffset = 0;
			activity.playView.getItemInfoPanel().show((String)null);
			int achieve15click;
			// Uses are counted under Achieve15Click. The use that reaches 50 sets Achieve15 and
			// leaves the stored count as it was: a stored 49 becomes 50 and sets the flag, while a
			// stored 48 is saved as 49.
			achieve15click = activity.prefs.getInt("Achieve15Click",0);
			achieve15click += 1;
			SharedPreferences.Editor editor = activity.prefs.edit();
				if(achieve15click >= 50) {
					editor.putBoolean("Achieve15", true);
					}
	    		else {
	    			editor.putInt("Achieve15Click", achieve15click);
	    			}
			editor.commit();
			// Only uses made during a fight increment the view's event counter.
			if(activity.fighting) {
				activity.playView.incrementEventCounter();
			}
		}//if flag
	}//onClick()

}
