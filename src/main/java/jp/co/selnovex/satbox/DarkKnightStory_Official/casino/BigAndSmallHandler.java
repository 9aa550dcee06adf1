/*
 * Reveals BigAndSmall's cards one message at a time. Each message opens the card at the owner's
 * current step and then increments step. It reposts itself after 300 ms until step passes 2. At
 * that point it restores and enables the big, small and triple buttons and clears rolling, so
 * betting becomes possible again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BigAndSmallHandler extends Handler {
	final BigAndSmall owner;

	BigAndSmallHandler(BigAndSmall owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.owner.openCard(this.owner.step);
		this.owner.step++;
		// If step is 0 when the first message arrives, messages open cards 0, 1 and 2, and step
		// then reads 3, which ends the chain.
		if (this.owner.step > 2) {
			this.owner.bigButton.setBackgroundResource(R.drawable.big_bt_xml);
			this.owner.smallButton
					.setBackgroundResource(R.drawable.small_bt_xml);
			this.owner.tripleButton
					.setBackgroundResource(R.drawable.triple_bt_xml);
			this.owner.bigButton.setEnabled(true);
			this.owner.smallButton.setEnabled(true);
			this.owner.tripleButton.setEnabled(true);
			this.owner.rolling = false;
		} else {
			sendEmptyMessageDelayed(0, 300);
		}
	}
}
