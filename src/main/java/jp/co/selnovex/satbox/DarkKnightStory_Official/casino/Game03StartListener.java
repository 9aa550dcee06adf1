package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class Game03StartListener implements View.OnClickListener {
	final Game03 owner;

	Game03StartListener(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View v) {
		// busy stays set after lockBets returns and is cleared later, for example by the deal
		// handler.
		if (!this.owner.busy) {
			this.owner.busy = true;

			this.owner.soundPool.play(this.owner.soundIds[0], Game03.volumes[0],
					Game03.volumes[0], 1, 0, 1);

			Game03.lockBets(this.owner);
		}
	}
}
