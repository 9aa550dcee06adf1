/*
 * Fills battleStats slots 0 to 3 from the four data fields of the first server result entry, then
 * calls fetchEvent96 to continue. On failure it shows the server-error toast and returns to the
 * battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

// コールバック
final class RightStatsLoadCallback implements ScoreCallback {
    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            // Success assumes a non-empty result list, and only its first entry is used.
            List list = activity.serverRequest.getResults();
            activity.battleStats[0] = ((ScoreEntry) list.get(0)).getData1();
            activity.battleStats[1] = ((ScoreEntry) list.get(0)).getData2();
            activity.battleStats[2] = ((ScoreEntry) list.get(0)).getData3();
            activity.battleStats[3] = ((ScoreEntry) list.get(0)).getData4();
            BattleSceneActivity.fetchEvent96(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }

    final BattleSceneActivity activity;

    RightStatsLoadCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }
}
