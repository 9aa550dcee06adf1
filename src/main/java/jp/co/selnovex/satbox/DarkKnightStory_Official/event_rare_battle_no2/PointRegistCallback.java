/*
 * Handles the point registration reply. On success it saves the EventRareBattlePointRegistNo2 flag
 * and reloads the event info. On failure it shows the server error toast and closes the progress
 * display.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class PointRegistCallback implements ScoreCallback {

    final EventRareBattleActivityNo2 activity;

    PointRegistCallback(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            // commit() writes the flag synchronously, so it is saved before the event info fetch
            // begins.
            activity.prefsEditor.putBoolean("EventRareBattlePointRegistNo2", true);
            activity.prefsEditor.commit();
            EventRareBattleActivityNo2.fetchEventInfo(activity);
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            EventRareBattleActivityNo2.dismissProgress(activity);
        }
    }
}
