/*
 * Passes each click to Game03.addBet10 with index 2, holding this listener's lock during the call.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

final class Game03ResetListener implements View.OnClickListener {
	final Game03 owner;

	Game03ResetListener(Game03 owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View v) {
		Game03.addBet10(this.owner, 2);
	}
}
