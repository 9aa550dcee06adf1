/*
 * Step in the battle scene's upload chain. A successful score request continues by posting the
 * mission person win. A failed one shows the score entry error toast and sends the player back to
 * the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleSceneScoreRetryCallback implements ScoreCallback {

    final BattleSceneActivity activity;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            BattleSceneActivity.postMissionPersonWin(activity);
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }

    BattleSceneScoreRetryCallback(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
