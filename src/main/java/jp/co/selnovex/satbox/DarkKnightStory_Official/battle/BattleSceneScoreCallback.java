/*
 * Step in the battle scene's upload chain. A successful score request moves on to posting the
 * emblem battle person win. A failed one shows the score entry error and returns the player to the
 * battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleSceneScoreCallback implements ScoreCallback {

    final BattleSceneActivity activity;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            BattleSceneActivity.postEmblemBattlePersonWin(activity);
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }

    BattleSceneScoreCallback(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
