/*
 * Button handler that opens GameRankRareMon and finishes GameRankBattleWin, so the battle-win
 * screen is not left on the back stack behind it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class OpenRareMonRankListener implements android.view.View.OnClickListener {

	final GameRankBattleWin activity;

	OpenRareMonRankListener(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankRareMon.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
