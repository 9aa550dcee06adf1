/*
 * Handles a tap on a row of the bank list. It rebuilds the displayed list from bankItems with each
 * stackable item shown once, and finds the tapped item's name. It then shows the kind-limit alert,
 * the withdraw dialog, or the count-limit alert.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final BankActivity activity;
	private final boolean[] selected;
	private final int[] counts;

	ItemClickListener(BankActivity activity, boolean[] zs, int[] is) {
		this.activity = activity;
		this.selected = zs;
		this.counts = is;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored while busy or while the cooldown runs; each accepted tap sets it to 6,
		// about 600 ms.
		if ((!this.activity.busy) && (this.activity.cooldown <= 0)) {
			this.activity.cooldown = 6;
			// The flags mark which stackable items have already been shown; they are indexed like
			// ItemTable.stackableItems.
			for (int i = 0; i < ItemTable.stackableItems.length; i++) {
				this.selected[i] = false;
			}
			// Stackable items are shown once in the list
			List list = new ArrayList();
			// For example, bankItems [P, A, P] with P stackable becomes [P, A], so position
			// indexes this collapsed list.
			for (int i = 0; i < this.activity.bankItems.size(); i++) {
				boolean isStackable = false;
				for (int j = 0; j < ItemTable.stackableItems.length; j++) {
					if (((String)this.activity.bankItems.get(i)).equals(ItemTable.stackableItems[j])) {
						if (!this.selected[j]) {
							this.selected[j] = true;
							list.add((String)this.activity.bankItems.get(i));
						}
						isStackable = true;
					}
				}
				if (!isStackable) {
					list.add((String)this.activity.bankItems.get(i));
				}
			}
			this.activity.listView = (ListView)parent;
			int physicalPosition = 0;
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
			this.activity.listView = ((ListView)parent);
			String itemName = (String)list.get(position);
			// The kind limit is checked first, so its alert appears even when space remains. For
			// example, with no kind-limit problem and a remaining space of 0, the count-limit
			// alert is shown.
			if (BankActivity.wouldExceedKindLimit(this.activity, itemName)) {
				BankActivity.showKindLimitAlert(this.activity);
			}
			else if (BankActivity.getRemainingSpace(this.activity, itemName) > 0) {
				BankActivity.showWithdrawDialog(this.activity, itemName);
			}
			else {
				BankActivity.showCountLimitAlert(this.activity);
			}
		}
	}
}
