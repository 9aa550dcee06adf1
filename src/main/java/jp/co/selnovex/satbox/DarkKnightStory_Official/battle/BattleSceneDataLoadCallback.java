/*
 * Receives the reply to the score-server request made for the activity. On success the chain moves
 * on to posting the user's royale points. On failure the player sees a server error and is sent
 * back to the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleSceneDataLoadCallback implements ScoreCallback {

    final BattleSceneActivity activity;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List list = activity.serverRequest.getResults();
            // Only the first result entry is read, so the reply must hold at least one entry.
            activity.royalePoints = ((ScoreEntry)list.get(0)).getData1();
            BattleSceneActivity.postRoyaleUserPoints(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }

    BattleSceneDataLoadCallback(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
