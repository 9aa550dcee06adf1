package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

final class Tab1Listener implements View.OnClickListener {
	final BankActivity activity;

	Tab1Listener(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Ignored while busy or cooling down. The 200 ms cooldown is set even when tab 1 is
		// already shown.
		if ((!this.activity.pausing) && (this.activity.keyCooldown <= 0)) {
			this.activity.keyCooldown = 2;
			if (this.activity.mode != 1) {
				this.activity.mode = 1;
				BankActivity.refreshBankList(this.activity, this.activity.mode);
			}
		}
	}
}
