/*
 * Click handler that leaves the jewel ranking screen for the world ranking screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class JewelWorldClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(jewel, GameRankWorld.class);
		jewel.startActivity(intent);
		// Finishing removes the jewel screen from the back stack.
		jewel.finish();
	}

	JewelWorldClickListener(final GameRankJewel jewel) {
		this.jewel = jewel;
	}

	final GameRankJewel jewel;
}
