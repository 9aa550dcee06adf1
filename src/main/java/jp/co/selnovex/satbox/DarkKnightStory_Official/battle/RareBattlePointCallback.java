/*
 * Handles the result of a rare battle point entry. Both branches add 3 to EventRareBattlePointNum
 * and commit, so points accrue even when the server call fails. Only success sets
 * EventRareBattlePointRegist. Either way the user returns to the battle world and the chosen toast
 * is shown last.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// コールバック
final class RareBattlePointCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    RareBattlePointCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        Toast toast;
        if (flag) {
            activity.prefsEditor.putBoolean("EventRareBattlePointRegist", true);
            // An unset key reads as 0, so the first call stores 3 and the next stores 6.
            activity.prefsEditor.putInt("EventRareBattlePointNum", 3 + activity.prefs.getInt("EventRareBattlePointNum", 0));
            activity.prefsEditor.commit();
            toast = Toast.makeText(activity, R.string.score_entry_complete, Toast.LENGTH_LONG);
            activity.goToBattleWorld();
        } else {
            activity.prefsEditor.putInt("EventRareBattlePointNum", 3 + activity.prefs.getInt("EventRareBattlePointNum", 0));
            activity.prefsEditor.commit();
            toast = Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG);
            activity.goToBattleWorld();
        }
        toast.show();
    }
}
