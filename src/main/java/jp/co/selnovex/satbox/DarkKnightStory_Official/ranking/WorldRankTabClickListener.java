/*
 * Switches GameRankWorld to rank type 2, shows progress, then requests the ranking list; the type
 * is set first so the request sees it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.view.View.OnClickListener;

final class WorldRankTabClickListener implements OnClickListener {

    final GameRankWorld owner;

    WorldRankTabClickListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onClick(View v) {
        owner.rankType = 2;
        owner.showProgress();
        owner.requestRankList();
	}
}
