package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

final class CountIncrementListener implements View.OnClickListener {
	final BankActivity activity;
	private final String itemName;
	private final int maxCount;

	CountIncrementListener(BankActivity activity, String item, int max) {
		this.activity = activity;
		this.itemName = item;
		this.maxCount = max;
	}

	@Override
	public final void onClick(View view) {
		int amount = Integer.parseInt(this.activity.quantityInput.getText().toString());
		// Adds one while the amount is below both the count from getRemainingSpace and maxCount. For
		// example, a count of 5 and a max of 3 stop it at 3.
		if ((amount < BankActivity.getRemainingSpace(this.activity, this.itemName)) && (amount < this.maxCount)) {
			amount++;
			this.activity.quantityInput.setText(String.valueOf(amount));
		}
	}
}
