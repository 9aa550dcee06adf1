/*
 * Button handler on GameRankWorld that opens the GameRankRareMon screen, then finishes the world
 * screen so it does not stay underneath.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class WorldRareMonButtonListener
	implements android.view.View.OnClickListener
{

	final GameRankWorld activity;

	WorldRareMonButtonListener(GameRankWorld gamerankworld)
	{
		activity = gamerankworld;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankRareMon.class);
		activity.startActivity(intent);
		// The world screen closes only after the new screen has been requested.
		activity.finish();
	}
}
