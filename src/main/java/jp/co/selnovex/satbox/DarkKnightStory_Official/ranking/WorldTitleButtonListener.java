/*
 * Button handler on GameRankWorld that returns to TitleActivity. It starts that activity with the
 * world screen as context and then finishes the world screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class WorldTitleButtonListener
	implements android.view.View.OnClickListener
{

	final GameRankWorld activity;

	WorldTitleButtonListener(GameRankWorld gamerankworld)
	{
		activity = gamerankworld;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, TitleActivity.class);
		activity.startActivity(intent);
		// Finishing after the start removes the ranking screen, so it is not left behind the title
		// screen.
		activity.finish();
	}
}
