/*
 * Handles the result of a score fetch for the event screen: on success it shows the fourth
 * result's name as white status text and starts the emblem ranking fetch, and on failure it shows
 * an error toast and closes the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.graphics.Color;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleInfoCallback implements ScoreCallback {
    final EventRareBattleActivity activity;

    BattleInfoCallback(EventRareBattleActivity eventrarebattleactivity) {
        activity = eventrarebattleactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if(flag) {
            List list = activity.rankRequest.getResults();
            // Index 3 is the fourth entry, so the results must hold at least four entries here.
            ScoreEntry scoreentry = (ScoreEntry)list.get(3);
            activity.statusText = scoreentry.getName();
            activity.eventText.setTextColor(Color.rgb(255, 255, 255));
            activity.eventText.setText(activity.statusText);
            activity.fetchEmblemRanking();
        } else {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            EventRareBattleActivity.dismissProgressDialog(activity);
        }
    }
}
