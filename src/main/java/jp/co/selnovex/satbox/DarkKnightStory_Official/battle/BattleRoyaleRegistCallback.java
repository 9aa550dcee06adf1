/*
 * Handles the server result of a battle royale registration request. On success it stores the
 * EventBattleRoyaleUserRegist flag in shared preferences, commits it, then chains to
 * fetchEnemyRoyalePoints. On failure it shows the entry-failure toast and returns to the battle
 * world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// コールバック
final class BattleRoyaleRegistCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    BattleRoyaleRegistCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            activity.prefsEditor.putBoolean("EventBattleRoyaleUserRegist", true);
            activity.prefsEditor.commit();
            BattleSceneActivity.fetchEnemyRoyalePoints(activity);
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
