/*
 * Copies the four data fields of the first server result entry into battleBonus slots 0 to 3, then
 * continues the chain with postBattleMatchEmblemPoints. A failed request shows the server-error
 * toast and returns to the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

// コールバック
final class LeftStatsLoadCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    LeftStatsLoadCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            // The result list must hold at least one entry here, because get(0) is read for each
            // of the four slots.
            List list = activity.serverRequest.getResults();
            activity.battleBonus[0] = ((ScoreEntry) list.get(0)).getData1();
            activity.battleBonus[1] = ((ScoreEntry) list.get(0)).getData2();
            activity.battleBonus[2] = ((ScoreEntry) list.get(0)).getData3();
            activity.battleBonus[3] = ((ScoreEntry) list.get(0)).getData4();
            BattleSceneActivity.postBattleMatchEmblemPoints(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
