/*
 * Completes the per-person emblem upload. On success it shows a completion toast and stores in
 * preferences the No2 registration flag and the activity's emblem win count. On failure it shows
 * the score entry error.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleSceneEmblemPerson2Callback implements ScoreCallback {

    final BattleSceneActivity activity;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            Toast.makeText(activity, "データ更新を完了しました。", Toast.LENGTH_LONG).show();
            activity.prefsEditor.putBoolean("EventBattleEmblemPersonRegistNo2", true);
            activity.prefsEditor.putLong("EventBattleEmblemPersonWinNumNo2", activity.emblemWinNum);
            // commit writes both values in one synchronous step before the scene is left below,
            // whichever way the reply went.
            activity.prefsEditor.commit();
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
        }
        activity.goToBattleWorld();
    }

    BattleSceneEmblemPerson2Callback(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
