/*
 * After a score save, picks which ranking to reload from the rankType captured at construction: 0
 * calls owner.requestLevelRank(), and any other value calls owner.requestRankList(). On failure it
 * hides progress instead. A result toast is shown in both cases.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class WorldScoreSaveWithRankCallback implements ScoreCallback {

    final GameRankWorld owner;

    private final int rankType;
    private final String charName;

    WorldScoreSaveWithRankCallback(GameRankWorld game, int rankType, String charName) {
        owner = game;
        this.rankType = rankType;
        this.charName = charName;
    }

    @Override
	public void onResult(boolean flg) {
		Toast toast;
		if (flg == true) {
			toast = Toast.makeText(owner, R.string.score_entry_complete, Toast.LENGTH_LONG);
			if (rankType == 0) {
				owner.requestLevelRank();
			} else {
				owner.requestRankList();
			}
		} else {
    		owner.hideProgress();
			toast = Toast.makeText(owner, R.string.score_entry_failure, Toast.LENGTH_LONG);
		}
		toast.show();
	}
}
