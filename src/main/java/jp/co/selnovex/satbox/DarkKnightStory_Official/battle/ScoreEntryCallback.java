/*
 * Ends a score submission by showing score_entry_complete or score_entry_failure, depending on the
 * server result. It returns to the battle world in both cases and changes no preferences or
 * activity fields.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// コールバック
final class ScoreEntryCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    ScoreEntryCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            Toast.makeText(activity, R.string.score_entry_complete, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
