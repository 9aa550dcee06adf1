/*
 * Handles the server's reply to a battle request. On success, the third data value of the first
 * result chooses the next step. On failure it shows a toast and closes the progress display.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.widget.Toast;

import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleResultCallback implements ScoreCallback {

    final EventRareBattleActivityNo2 activity;

    BattleResultCallback(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            // A value of 22 goes on to registerEntry. Any other value reloads the event info
            // instead. The result list must have at least one entry here.
            switch ((int)activity.battleRequest.getResults().get(0).getData3().longValue()) {
            case 22: // '\026'
                activity.registerEntry();
                break;

            default:
                EventRareBattleActivityNo2.fetchEventInfo(activity);
                break;
            }
        } else {
            Toast.makeText(activity, "\u63A5\u7D9A\u30A8\u30E9\u30FC", Toast.LENGTH_LONG).show();
            EventRareBattleActivityNo2.dismissProgress(activity);
        }
    }
}
