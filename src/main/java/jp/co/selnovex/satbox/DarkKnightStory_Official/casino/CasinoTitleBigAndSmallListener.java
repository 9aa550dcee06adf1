/*
 * Opens BigAndSmall from the casino title screen. Unless the title is already returning, it locks
 * the screen orientation, plays sound effect 0 when sound is enabled, starts BigAndSmall and
 * finishes the title activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.view.View;

final class CasinoTitleBigAndSmallListener implements View.OnClickListener {
	final CasinoTitle owner;

	CasinoTitleBigAndSmallListener(CasinoTitle owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View arg0) {
		if (!this.owner.returning) {
			this.owner.lockScreenOrientation();
			if (this.owner.soundEnabled) {
				this.owner.soundPool.play(this.owner.seIds[0],
						CasinoTitle.scale[0], CasinoTitle.scale[0], 1, 0, 1);
			}
			Intent intent = new Intent(this.owner, BigAndSmall.class);
			this.owner.startActivity(intent);
			this.owner.finish();
		}
	}
}
