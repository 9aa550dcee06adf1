/*
 * Button handler on GameRankWorld that selects ranking type 19. It sets rankType before showing
 * progress and requesting the list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;

final class WorldMode19Listener
	implements android.view.View.OnClickListener
{

	final GameRankWorld activity;

	WorldMode19Listener(GameRankWorld gamerankworld)
	{
		activity = gamerankworld;
	}

	@Override
	public void onClick(View view)
	{
		// The value is assigned before requestRankList is called.
		activity.rankType = 19;
		activity.showProgress();
		activity.requestRankList();
	}
}
