/*
 * Handles the player data reply. On success it shows the name of the seventh result as white
 * status text and then calls submitRareBattleResult. On failure it shows the server error toast
 * and closes the progress display.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.graphics.Color;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class PlayerDataCallback implements ScoreCallback {

    final EventRareBattleActivityNo2 activity;

    PlayerDataCallback(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            // Index 6 requires at least seven results. The text is also stored in statusText on
            // the activity.
            activity.statusText = activity.battleRequest.getResults().get(6).getName();
            activity.eventText.setTextColor(Color.WHITE);
            activity.eventText.setText(activity.statusText);
            activity.submitRareBattleResult();
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            EventRareBattleActivityNo2.dismissProgress(activity);
        }
    }
}
