/*
 * Flips the sort order of the player's items when the sort button is visible and keys are enabled,
 * switching the button's drawable to match. It then resets the saved scroll position to the top
 * and rebuilds the inventory list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SortToggleListener implements View.OnClickListener {
	final BankActivity activity;

	SortToggleListener(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if ((this.activity.sortButton.getVisibility() == View.VISIBLE) && (this.activity.keyEnabled)) {
			// sortDescending records the last order applied, so a press after a descending sort
			// sorts ascending; both sorts receive 7.
			if (this.activity.sortDescending) {
				this.activity.bankView.getPlayer().sortAscending(7);
				this.activity.sortDescending = false;
				this.activity.sortButton.setBackgroundResource(R.drawable.sort_down);
			}
			else {
				this.activity.bankView.getPlayer().sortDescending(7);
				this.activity.sortDescending = true;
				this.activity.sortButton.setBackgroundResource(R.drawable.sort_up);
			}
			this.activity.scrollPosition = 0;
			BankActivity.buildInventoryList(this.activity);
		}
	}
}
