/*
 * Handles the server result of posting a dark battle point entry. The count under
 * event_dark_battle_person_point_num_no_4 goes up by one whichever way the result goes. Only
 * success also sets the registration flag and chains to fetchBattleMatchEmblem. Failure shows the
 * entry-failure toast and returns to the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// ダークバトルコールバック
final class DarkBattlePointCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    DarkBattlePointCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            activity.prefsEditor.putBoolean("event_dark_battle_regist_no4", true);
            // A missing key reads as 0, so the first result stores 1, and the commit comes before
            // the next request is chained.
            activity.prefsEditor.putInt("event_dark_battle_person_point_num_no_4", 1 + activity.prefs.getInt("event_dark_battle_person_point_num_no_4", 0));
            activity.prefsEditor.commit();
            BattleSceneActivity.fetchBattleMatchEmblem(activity);
        } else {
            activity.prefsEditor.putInt("event_dark_battle_person_point_num_no_4", 1 + activity.prefs.getInt("event_dark_battle_person_point_num_no_4", 0));
            activity.prefsEditor.commit();
            Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
