/*
 * Continues after a request succeeds by clearing both first-time rank flags, in the activity and
 * in preferences, then submitting the score with owner.submitScore(charName, 0). On failure it
 * hides progress and shows the entry-failure toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class WorldNameSaveCallback implements ScoreCallback {

    final GameRankWorld owner;

    WorldNameSaveCallback(GameRankWorld game) {
        owner = game;
    }

    @Override
	public void onResult(boolean flg) {
		if (flg == true) {
			GameRankWorld.clearRankFirstFlag(owner);
			GameRankWorld.clearTotalRankFirstFlag(owner);
			SharedPreferences.Editor editor = owner.prefs.edit();
			editor.putBoolean("RankFirstFlg", false);
			editor.putBoolean("TotalRankFirstFlg", false);
			// The flags are committed before the upload starts, so a later upload failure leaves
			// them cleared.
			editor.commit();
			owner.submitScore(owner.charName, 0);
		} else {
			owner.hideProgress();
			Toast.makeText(owner, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
		}
	}
}
