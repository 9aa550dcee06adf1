/*
 * Returns from Game03 to CasinoTitle. If not busy, it sets busy, plays sound 0, starts CasinoTitle
 * and finishes. busy is not cleared here, so later clicks guarded by it are ignored while the
 * activity closes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.view.View;

final class Game03ExitListener implements View.OnClickListener {
	final Game03 owner;

	Game03ExitListener(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View v) {
		if (!this.owner.busy) {
			this.owner.busy = true;

			this.owner.soundPool.play(this.owner.soundIds[0], Game03.volumes[0],
					Game03.volumes[0], 1, 0, 1);

			Intent intent = new Intent(this.owner, CasinoTitle.class);
			this.owner.startActivity(intent);
			this.owner.finish();
		}
	}
}
