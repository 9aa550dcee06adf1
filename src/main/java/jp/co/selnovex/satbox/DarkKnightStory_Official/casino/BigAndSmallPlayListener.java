/*
 * Handles the BigAndSmall play button. When no roll is in progress, it sets rolling, plays sound 0
 * if sound is enabled, resets the board and clears rolling again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class BigAndSmallPlayListener implements View.OnClickListener {
	final BigAndSmall owner;

	BigAndSmallPlayListener(BigAndSmall owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View v) {
		if (!this.owner.rolling) {
			this.owner.rolling = true;

			if (this.owner.soundEnabled) {
				this.owner.soundPool.play(this.owner.soundIds[0], BigAndSmall.volumes[0],
						BigAndSmall.volumes[0], 1, 0, 1);
			}
			this.owner.resetBoard();
			this.owner.rolling = false;
		}
	}
}
