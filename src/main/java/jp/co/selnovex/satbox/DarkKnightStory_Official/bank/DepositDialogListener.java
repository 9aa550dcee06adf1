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
			this.activity.cooldown = 6;
			// Each copy is inserted at the front, so the new copies end up next to each other.
			// amountInput is parsed on every pass and must hold an integer.
			for (int i = 0; i < Integer.parseInt(this.activity.amountInput.getText().toString()); i++) {
				this.activity.playerData.getLoader().bankItems.add(0, itemName);
			}
			BankActivity.access$1100(this.activity, itemName, Integer.parseInt(this.activity.amountInput.getText().toString()));
			this.activity.saveData();
			BankActivity.access$1400(this.activity, this.activity.tab);
		}
	}
}
