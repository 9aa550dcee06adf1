/*
 * Score-server callback in the result-update chain. On success it asks the activity for battle
 * data through requestBattleData. On failure it shows a toast and returns to the battle world,
 * which ends the chain there.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleUpdateCheckListener implements ScoreCallback {
    final BattleSceneActivity activity;

    BattleUpdateCheckListener(BattleSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            activity.requestBattleData();
        } else {
            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
