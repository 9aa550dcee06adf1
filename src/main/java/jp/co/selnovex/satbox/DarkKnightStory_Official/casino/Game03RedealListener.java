/*
 * Plays sound 0 and calls resetGame, with busy set before and cleared after, so the click does
 * nothing while another action holds busy.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class Game03RedealListener implements View.OnClickListener {
	final Game03 owner;

	Game03RedealListener(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View v) {
		if (!this.owner.busy) {
			this.owner.busy = true;

			this.owner.soundPool.play(this.owner.soundIds[0], Game03.volumes[0],
					Game03.volumes[0], 1, 0, 1);

			this.owner.resetGame();
			this.owner.busy = false;
		}
	}
}
