/*
 * Completes the emblem mission upload. On success it confirms with a toast and records in
 * preferences both the No3 registration flag and the activity's emblem win count. On failure it
 * shows the score entry error.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleSceneEmblemMissionCallback implements ScoreCallback {

    final BattleSceneActivity activity;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            Toast.makeText(activity, "データ更新を完了しました。", Toast.LENGTH_LONG).show();
            activity.prefsEditor.putBoolean("EventEmblemMissionRegistNo3", true);
            activity.prefsEditor.putLong("EventEmblemMissionWinNumNo3", activity.emblemWinNum);
            activity.prefsEditor.commit();
        } else {
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
        }
        // Both outcomes end here, so the scene always returns to the battle world after the reply.
        activity.goToBattleWorld();
    }

    BattleSceneEmblemMissionCallback(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
