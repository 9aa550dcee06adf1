/*
 * Button handler on GameRankWorld that switches to the GameRankBattleWin screen by starting it and
 * then finishing the world screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class WorldBattleWinButtonListener
	implements android.view.View.OnClickListener
{

	final GameRankWorld activity;

	WorldBattleWinButtonListener(GameRankWorld gamerankworld)
	{
		activity = gamerankworld;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankBattleWin.class);
		activity.startActivity(intent);
		// Finishing here removes the world screen instead of leaving it behind the new one.
		activity.finish();
	}
}
