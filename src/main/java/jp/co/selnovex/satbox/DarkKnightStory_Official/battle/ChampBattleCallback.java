/*
 * Handles the result of a champion battle person entry. Success marks the entry as registered and
 * raises the stored win count by one. Each path returns to the battle world and shows a toast,
 * complete on success and failure otherwise, which is displayed only after navigation is
 * requested.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

// 個人戦コールバック
final class ChampBattleCallback implements ScoreCallback {
    final BattleSceneActivity activity;

    ChampBattleCallback(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        Toast toast;
        if (flag) {
            activity.prefsEditor.putBoolean("EventChampBattlePersonRegistNo_3", true);
            // An unset key reads as 0, so the first success stores 1 and the next stores 2.
            activity.prefsEditor.putInt("EventChampBattlePersonWinNumNo_3", 1 + activity.prefs.getInt("EventChampBattlePersonWinNumNo_3", 0));
            activity.prefsEditor.commit();
            toast = Toast.makeText(activity, R.string.score_entry_complete, Toast.LENGTH_LONG);
            activity.goToBattleWorld();
        } else {
            toast = Toast.makeText(activity, R.string.score_entry_failure, Toast.LENGTH_LONG);
            activity.goToBattleWorld();
        }
        toast.show();
    }
}
