/*
 * Switches the bank list to tab 3 when not busy and no cooldown is running, with a 2-tick
 * cooldown. If tab 3 is already shown, no refresh happens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

final class Tab3Listener implements View.OnClickListener {
	final BankActivity activity;

	Tab3Listener(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if ((!this.activity.busy) && (this.activity.cooldown <= 0)) {
			this.activity.cooldown = 2;
			if (this.activity.tab != 3) {
				this.activity.tab = 3;
				BankActivity.refreshBankList(this.activity, this.activity.tab);
			}
		}
	}
}
