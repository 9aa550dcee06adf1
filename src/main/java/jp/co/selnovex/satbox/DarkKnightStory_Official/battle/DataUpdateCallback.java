/*
 * Reports the outcome of a data update request with a toast, then returns to the battle world in
 * both cases. Success shows a fixed inline message rather than a string resource, and failure uses
 * score_entry_failure.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// コールバック
final class DataUpdateCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    DataUpdateCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
