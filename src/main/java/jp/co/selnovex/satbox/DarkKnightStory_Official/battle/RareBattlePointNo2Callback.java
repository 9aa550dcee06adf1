/*
 * Follows the same flow as RareBattlePointCallback on the No2 preference keys. Both outcomes add 3
 * to EventRareBattlePointNumNo2 and commit, and success alone sets EventRareBattlePointRegistNo2.
 * Each path returns to the battle world before showing its toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// コールバック
final class RareBattlePointNo2Callback implements ScoreCallback {
    final BattleSceneActivity activity;

    RareBattlePointNo2Callback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        Toast toast;
        if (flag) {
            activity.prefsEditor.putBoolean("EventRareBattlePointRegistNo2", true);
            // With no stored value the read gives 0, so over successive results the count goes 3,
            // 6, 9.
            activity.prefsEditor.putInt("EventRareBattlePointNumNo2", 3 + activity.prefs.getInt("EventRareBattlePointNumNo2", 0));
            activity.prefsEditor.commit();
            toast = Toast.makeText(activity, R.string.score_entry_complete, Toast.LENGTH_LONG);
            activity.goToBattleWorld();
        } else {
            activity.prefsEditor.putInt("EventRareBattlePointNumNo2", 3 + activity.prefs.getInt("EventRareBattlePointNumNo2", 0));
            activity.prefsEditor.commit();
            toast = Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG);
            activity.goToBattleWorld();
        }
        toast.show();
    }
}
