/*
 * Handles a tap on the SMALL choice by showing SMALL in both player labels and passing choice 1 to
 * chooseBet.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final
class BigAndSmallChoiceSmallListener implements View.OnClickListener {
	
	BigAndSmallChoiceSmallListener(BigAndSmall bs) {
		this.bigAndSmall = bs;
	}

	
	public
	synchronized void onClick(View v) {

		// Setting rolling first makes later taps on any control that checks it do nothing; this
		// listener never clears it.
		if (!this.bigAndSmall.rolling) {
			this.bigAndSmall.rolling = true;
			
			if (this.bigAndSmall.soundEnabled)
				this.bigAndSmall.soundPool.play(this.bigAndSmall.soundIds[6],
						 						BigAndSmall.volumes[6],
						 						BigAndSmall.volumes[6], 1, 0, 1.0F);
			
			this.bigAndSmall.playerText.setText("SMALL");
			this.bigAndSmall.playerResultText.setText("SMALL");

			this.bigAndSmall.chooseBet(1);
		}
	}

	final
	BigAndSmall bigAndSmall;
}
