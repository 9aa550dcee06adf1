/*
 * Passes each click to Game03.addBet with index 0, holding this listener's lock during the call.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class Game03Hand0Listener implements View.OnClickListener {
	final Game03 owner;

	Game03Hand0Listener(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View v) {
		Game03.addBet(this.owner, 0);
	}
}
