/*
 * Loads emblem values from the server result into the activity and moves on to posting them. On
 * success the EmblemDataRegist flag is committed and postEmblemData runs. On failure a
 * server-error toast is shown and the user returns to the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

// コールバック
final class EmblemDataRegistCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    EmblemDataRegistCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            // Only the first result entry is read, so success expects at least one entry; its four
            // data fields fill emblemData slots 0 to 3.
            List list = activity.serverRequest.getResults();
            activity.emblemData[0] = ((ScoreEntry) list.get(0)).getData1();
            activity.emblemData[1] = ((ScoreEntry) list.get(0)).getData2();
            activity.emblemData[2] = ((ScoreEntry) list.get(0)).getData3();
            activity.emblemData[3] = ((ScoreEntry) list.get(0)).getData4();
            // Once this is true, EmblemDialogClickListener calls requestEmblemRegist instead of
            // requestEmblemData.
            activity.prefsEditor.putBoolean("EmblemDataRegist", true);
            activity.prefsEditor.commit();
            BattleSceneActivity.postEmblemData(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
