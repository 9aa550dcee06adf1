/*
 * Handles the server reply that carries the battle stat values. On success data1 to data4 of the
 * first result entry are copied into battleStats slots 0 to 3, and the chain continues by posting
 * mission emblem points. On failure a server error toast is shown and the player returns to the
 * battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleSceneUnitLoadCallback implements ScoreCallback {

    final BattleSceneActivity activity;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List list = activity.serverRequest.getResults();
            // Reads only the first entry, so the reply must contain at least one.
            activity.battleStats[0] = ((ScoreEntry)list.get(0)).getData1();
            activity.battleStats[1] = ((ScoreEntry)list.get(0)).getData2();
            activity.battleStats[2] = ((ScoreEntry)list.get(0)).getData3();
            activity.battleStats[3] = ((ScoreEntry)list.get(0)).getData4();
            BattleSceneActivity.postMissionEmblemPoints(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }

    BattleSceneUnitLoadCallback(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
