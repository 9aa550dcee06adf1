/*
 * Button handler on GameRankWorld that selects ranking type 20. It sets rankType, then shows
 * progress and requests the list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;

final class WorldMode20Listener
	implements android.view.View.OnClickListener
{

	final GameRankWorld activity;

	WorldMode20Listener(GameRankWorld gamerankworld)
	{
		activity = gamerankworld;
	}

	@Override
	public void onClick(View view)
	{
		// The value is set before the request is made.
		activity.rankType = 20;
		activity.showProgress();
		activity.requestRankList();
	}
}
