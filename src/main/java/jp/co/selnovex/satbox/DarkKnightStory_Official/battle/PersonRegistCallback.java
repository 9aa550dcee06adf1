/*
 * Handles the result of registering a battle royale person entry. Success commits the
 * EventBattleRoyalePersonRegist flag, then branches on the activity's busy field, which
 * ServerListCallback sets. When busy is true it posts enemy royale person points. Otherwise it
 * shows a fixed completion message and returns to the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// バトルロイヤル個人戦コールバック
final class PersonRegistCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    PersonRegistCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            activity.prefsEditor.putBoolean("EventBattleRoyalePersonRegist", true);
            activity.prefsEditor.commit();
            if (activity.busy) {
                BattleSceneActivity.postEnemyRoyalePersonPoints(activity);
            } else {
                Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                activity.goToBattleWorld();
            }
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
