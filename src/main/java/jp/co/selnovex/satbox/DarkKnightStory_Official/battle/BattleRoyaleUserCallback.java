/*
 * Handles a server result for the battle royale user step. Success writes and commits the same
 * EventBattleRoyaleUserRegist flag that BattleRoyaleRegistCallback sets, then continues with
 * postRoyalePersonPoints. Failure shows the entry-failure toast and returns to the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// コールバック
final class BattleRoyaleUserCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    BattleRoyaleUserCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            activity.prefsEditor.putBoolean("EventBattleRoyaleUserRegist", true);
            activity.prefsEditor.commit();
            BattleSceneActivity.postRoyalePersonPoints(activity);
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
