/*
 * Leaves the big-and-small screen for the casino title screen when tapped while no round is
 * rolling, playing sound 0 first.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.view.View;

final
class BigAndSmallExitListener implements View.OnClickListener {
	
	BigAndSmallExitListener(BigAndSmall bs) {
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
				
				
			Intent intent = new Intent(this.bigAndSmall, CasinoTitle.class);
			this.bigAndSmall.startActivity(intent);
			// finish closes this screen once the title activity has been started, so it does not
			// stay on the back stack.
			this.bigAndSmall.finish();
		}
	}
	
	final
	BigAndSmall bigAndSmall;
}
