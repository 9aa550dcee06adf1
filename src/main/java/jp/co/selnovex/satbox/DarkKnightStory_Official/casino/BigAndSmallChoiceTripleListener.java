/*
 * Handles a tap on the TRIPLE choice by showing TRIPLE in both player labels and passing choice 3
 * to chooseBet.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final
class BigAndSmallChoiceTripleListener implements View.OnClickListener {
	
	BigAndSmallChoiceTripleListener(BigAndSmall bs) {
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
			
			this.bigAndSmall.playerText.setText("TRIPLE");
			this.bigAndSmall.playerResultText.setText("TRIPLE");

			this.bigAndSmall.chooseBet(3);
		}
	}

	final
	BigAndSmall bigAndSmall;
}
