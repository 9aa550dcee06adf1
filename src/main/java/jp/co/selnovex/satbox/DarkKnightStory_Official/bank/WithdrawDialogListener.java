/*
 * On the dialog button, saves the list's first visible row so the list can return to the same
 * scroll position. Then, if no cooldown runs, it starts a cooldown of 6 and opens the discard
 * dialog with the parsed quantity and true.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.DialogInterface;

final class WithdrawDialogListener implements android.content.DialogInterface.OnClickListener {
	final BankActivity activity;
	private final String itemName;

	WithdrawDialogListener(BankActivity activity, String item) {
		this.activity = activity;
		this.itemName = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Saved even when the cooldown blocks the action; listView must already be set by a list
		// tap.
		this.activity.scrollPosition = this.activity.listView.getFirstVisiblePosition();
		if (this.activity.cooldown <= 0) {
			this.activity.cooldown = 6;
			BankActivity.showDiscardDialog(this.activity, itemName, Integer.parseInt(this.activity.quantityInput.getText().toString()), true);
		}
	}
}
