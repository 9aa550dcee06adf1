/*
 * When the dialog button is pressed, moves the chosen quantity of the item from the bank into the
 * front of the player's items. It then moves any excess back and refreshes the current bank tab.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.DialogInterface;

final class DepositDialogListener implements android.content.DialogInterface.OnClickListener {
	final BankActivity activity;
	private final String itemName;

	DepositDialogListener(BankActivity activity, String item) {
		this.activity = activity;
		this.itemName = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		if (this.activity.cooldown <= 0) {
			// A cooldown of 6 lasts about 600 ms, because TimerHandler lowers it by one every 100
			// ms.
			this.activity.cooldown = 6;
			// quantityInput must hold a decimal integer; it is parsed again for each pass and for
			// the removal below.
			for (int i = 0; i < Integer.parseInt(this.activity.quantityInput.getText().toString()); i++) {
				this.activity.bankView.getPlayer().items.add(0, itemName);
			}
			BankActivity.removeBankItems(this.activity, itemName, Integer.parseInt(this.activity.quantityInput.getText().toString()));
			this.activity.moveExcessToBank();
			BankActivity.refreshBankList(this.activity, this.activity.tab);
		}
	}
}
