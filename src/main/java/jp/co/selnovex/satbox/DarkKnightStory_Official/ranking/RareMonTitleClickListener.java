/*
 * Click handler that returns from the rare monster ranking screen to the title screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class RareMonTitleClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(mon, TitleActivity.class);
		mon.startActivity(intent);
		// Finishing keeps the ranking screen off the back stack, so Back from the title screen
		// does not return here.
		mon.finish();
	}

	RareMonTitleClickListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}
