/*
 * Score-server callback for the activity's battle status. On success it copies data1 to data4 of
 * the first result into battleStats slots 0 to 3 and then calls postEmblemBattleNo2. On failure it
 * shows the server-failure toast and returns to the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleStatusLoader implements ScoreCallback {
    final BattleSceneActivity activity;

    BattleStatusLoader(BattleSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // Only list.get(0) is read, so the results must contain at least one entry or this
            // throws.
            List list = activity.serverRequest.getResults();
            activity.battleStats[0] = ((ScoreEntry) list.get(0)).getData1();
            activity.battleStats[1] = ((ScoreEntry) list.get(0)).getData2();
            activity.battleStats[2] = ((ScoreEntry) list.get(0)).getData3();
            activity.battleStats[3] = ((ScoreEntry) list.get(0)).getData4();
            BattleSceneActivity.postEmblemBattleNo2(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
