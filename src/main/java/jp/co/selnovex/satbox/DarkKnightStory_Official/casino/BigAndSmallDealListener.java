/*
 * Handles the deal tap: while no round is rolling, it marks one as started, plays sound 0 when
 * enabled and hands control to startDeal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final
class BigAndSmallDealListener implements View.OnClickListener {
	
	BigAndSmallDealListener(BigAndSmall bs) {
		this.bigAndSmall = bs;
	}

	
	public
	synchronized void onClick(View v) {

		if (!this.bigAndSmall.rolling) {
			this.bigAndSmall.rolling = true;
			
			if (this.bigAndSmall.soundEnabled)
				this.bigAndSmall.soundPool.play(this.bigAndSmall.soundIds[0],
						 						BigAndSmall.volumes[0],
						 						BigAndSmall.volumes[0], 1, 0, 1.0F);
			// rolling is still set when startDeal is entered; this listener does not clear it.
			this.bigAndSmall.startDeal();
		}
	}
	
	final
	BigAndSmall bigAndSmall;
}
