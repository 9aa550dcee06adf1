/*
 * Click handler that leaves the jewel ranking screen for the day ranking screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class JewelDayClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(jewel, GameRankDay.class);
		jewel.startActivity(intent);
		// Finishing after starting the next screen removes the jewel screen from the back stack,
		// so Back does not return to it.
		jewel.finish();
	}

	JewelDayClickListener(final GameRankJewel jewel) {
		this.jewel = jewel;
	}

	final GameRankJewel jewel;
}
