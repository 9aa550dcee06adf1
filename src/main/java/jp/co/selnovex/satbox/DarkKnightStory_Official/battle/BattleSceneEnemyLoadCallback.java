/*
 * Handles the server reply that carries the battle bonus values. On success the four data fields
 * of the first result entry fill battleBonus slots 0 to 3 in order, and the chain continues by
 * fetching the mission emblem. On failure a server error toast appears and the player returns to
 * the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleSceneEnemyLoadCallback implements ScoreCallback {

    final BattleSceneActivity activity;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List list = activity.serverRequest.getResults();
            // All four values come from list.get(0), so the reply must contain at least one entry.
            activity.battleBonus[0] = ((ScoreEntry)list.get(0)).getData1();
            activity.battleBonus[1] = ((ScoreEntry)list.get(0)).getData2();
            activity.battleBonus[2] = ((ScoreEntry)list.get(0)).getData3();
            activity.battleBonus[3] = ((ScoreEntry)list.get(0)).getData4();
            BattleSceneActivity.fetchMissionEmblem(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }

    BattleSceneEnemyLoadCallback(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
