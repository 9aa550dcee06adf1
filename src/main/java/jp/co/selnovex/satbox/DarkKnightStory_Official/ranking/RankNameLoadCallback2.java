/*
 * Handles a lookup result for GameRankBattleWin. An empty result list continues with
 * requestCharacterData while progress stays shown. A non-empty list hides progress and shows the
 * name-taken dialog, and failure hides progress after a toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class RankNameLoadCallback2 implements ScoreCallback {

	final GameRankBattleWin activity;

	RankNameLoadCallback2(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final void onResult(boolean flag) {
		activity.imageView = (ImageView)activity.findViewById(R.id.rankname);
		if(flag) {
			Toast.makeText(activity, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG).show();
			if(activity.request.getResults().size() == 0) {
				activity.requestCharacterData();
			} else {
				GameRankBattleWin.hideProgressDialog(activity);
				GameRankBattleWin.showNameTakenDialog(activity);
			}
		} else {
			Toast.makeText(activity, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG).show();
			GameRankBattleWin.hideProgressDialog(activity);
		}
	}
}
