/*
 * Chains the second upload after a score save. On success it takes a flag from
 * owner.consumeFirstRankFlag() and passes it, with the name captured at construction, to
 * submitLevelScore, leaving progress visible. On failure it hides progress. A result toast follows
 * either way.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class WorldScoreSaveCallback implements ScoreCallback {

    final GameRankWorld owner;

    private final String charName;

    WorldScoreSaveCallback(GameRankWorld game, String charName) {
        owner = game;
        this.charName = charName;
    }

	@Override
	public void onResult(boolean flg) {
		Toast toast;
		if (flg == true) {
			toast = Toast.makeText(owner, R.string.score_entry_complete, Toast.LENGTH_LONG);
		    int rankFirstFlag = owner.consumeFirstRankFlag();
	        owner.submitLevelScore(charName, rankFirstFlag);
		} else {
    		owner.hideProgress();
			toast = Toast.makeText(owner, R.string.score_entry_failure, Toast.LENGTH_LONG);
		}
		toast.show();
	}
}
