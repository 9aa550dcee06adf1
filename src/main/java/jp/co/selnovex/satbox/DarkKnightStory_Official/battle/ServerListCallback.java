/*
 * Chooses the next battle royale step from a server lookup. An empty result list sets the
 * activity's busy field to false and posts the player's royale person points. A non-empty list
 * sets busy to true, stores the first entry's data1 as battlePoints and posts enemy royale points.
 * PersonRegistCallback later reads busy to pick its path.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class ServerListCallback
        implements ScoreCallback {

    final BattleSceneActivity activity;

    ServerListCallback(BattleSceneActivity battlesceneactivity) {

        activity = battlesceneactivity;

    }

    @Override
    public final void onResult(boolean flag) {

        if (flag) {

            boolean noEntries = true;

            java.util.List list = activity.serverRequest.getResults();

            if (list.size() != 0)
                noEntries = false;

            if (noEntries) {

                activity.busy = false;

                BattleSceneActivity.postRoyalePersonPoints(activity);

            } else {

                activity.busy = true;

                activity.battlePoints = ((ScoreEntry) list.get(0)).getData1();

                BattleSceneActivity.postEnemyRoyalePoints(activity);

            }

        } else {

            // The lookup itself failed, so neither busy nor battlePoints is changed before the
            // user returns to the battle world.
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();

            activity.goToBattleWorld();

        }

    }

}
