/*
 * Item click listener for a GameRankBattleWin list. Its onItemClick body is empty, so tapping a
 * row produces no action.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;

final class EmptyRankItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final GameRankBattleWin activity;

	EmptyRankItemClickListener(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {}
}
