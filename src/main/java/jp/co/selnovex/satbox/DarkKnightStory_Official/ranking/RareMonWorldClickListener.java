/*
 * Click handler that leaves the rare monster ranking screen for the world ranking screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class RareMonWorldClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(mon, GameRankWorld.class);
		mon.startActivity(intent);
		// Finishing removes the rare monster screen from the back stack.
		mon.finish();
	}

	RareMonWorldClickListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}
