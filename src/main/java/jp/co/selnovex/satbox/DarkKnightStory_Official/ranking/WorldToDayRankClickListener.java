/*
 * Leaves GameRankWorld for GameRankDay, starting the new screen from the activity itself, so no
 * new-task flag is added, then finishing GameRankWorld.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class WorldToDayRankClickListener implements OnClickListener {

    final GameRankWorld owner;

    WorldToDayRankClickListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, GameRankDay.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
