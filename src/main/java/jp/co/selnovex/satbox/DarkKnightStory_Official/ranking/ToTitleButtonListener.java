/*
 * Button handler that returns to TitleActivity and finishes GameRankBattleWin, so the ranking
 * screen is removed from the back stack.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class ToTitleButtonListener implements android.view.View.OnClickListener {

	final GameRankBattleWin activity;

	ToTitleButtonListener(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
