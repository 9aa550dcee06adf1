/*
 * Handles a tap on a row of the player's item list. It rebuilds the list as displayed, with each
 * stackable item shown once. It then turns the tapped row into an index in the player's full item
 * list and opens the deposit dialog with that item and index.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

final class ItemAmountClickListener implements AdapterView.OnItemClickListener {
	final BankActivity activity;
	/**
	 * Scratch flags indexed like ItemTable.stackableItems; they are cleared on every tap.
	 */
	private final boolean[] selected;
	/**
	 * Supplied by the creator; for each stackableItems index, the number of copies a row stands
	 * for.
	 */
	private final int[] counts;

	ItemAmountClickListener(BankActivity activity, boolean[] zs, int[] is) {
		this.activity = activity;
		this.selected = zs;
		this.counts = is;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if ((!this.activity.busy) && (this.activity.cooldown <= 0)) {
			this.activity.cooldown = 6;
			// Taps are ignored while busy or during a cooldown; each accepted tap starts a
			// cooldown of 6.
			for (int i = 0; i < ItemTable.stackableItems.length; i++) {
				this.selected[i] = false;
			}
			// Stackable items are shown once in the list
			List list = new ArrayList();
			for (int i = 0; i < this.activity.bankView.getPlayer().items.size(); i++) {
				boolean isStackable = false;
				for (int j = 0; j < ItemTable.stackableItems.length; j++) {
					if (this.activity.bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j])) {
						if (!this.selected[j]) {
							this.selected[j] = true;
							list.add(this.activity.bankView.getPlayer().items.get(i));
						}
						isStackable = true;
					}
				}
				if (!isStackable) {
					list.add(this.activity.bankView.getPlayer().items.get(i));
				}
			}
			// Saved so WithdrawDialogListener can read the first visible row.
			this.activity.listView = ((ListView)parent);
			// Map the list row back to its index in the unstacked item list
			int physicalPosition = 0;
			// Adds count-1 for each stackable row above the tapped one. For example, items [A, P,
			// P, P, B] with P stackable and a count of 3 display as [A, P, B]. Tapping row 2 adds
			// 2 for P, giving index 4, which is B. This matches only when each stackable item's
			// copies sit together.
			if (position > 0) {
				for (int i = position - 1; i >= 0; i--) {
					for (int j = 0; j < ItemTable.stackableItems.length; j++) {
						if (((String)list.get(i)).equals(ItemTable.stackableItems[j])) {
							if (this.counts[j] > 1) {
								physicalPosition += this.counts[j] - 1;
							}
						}
					}
				}
			}
			String itemName = (String)list.get(position);
			BankActivity.showDepositDialog(this.activity, itemName, physicalPosition + position);
		}
	}
}
