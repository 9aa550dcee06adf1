/*
 * Handles the first score fetch started in EventChampBattleActivity.onCreate. On success it takes
 * the name of the thirteenth entry as the event title, shows it in white, and starts the ranking
 * fetch. On failure it shows an error toast and closes the progress dialog, and no ranking is
 * requested.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

import android.graphics.Color;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleInitCallback implements ScoreCallback {

    @Override
    public final void onResult(boolean successful) {
        if (successful) {
            List results = activity.battleClient.getResults();

            // Index 12 is the thirteenth entry, matching the setRankCount(13) that onCreate asked
            // for.
            activity.playerTitle = ((ScoreEntry) results.get(13-1)).getName();
            activity.eventText.setTextColor(Color.WHITE);

            activity.eventText.setText(activity.playerTitle);
            // The progress dialog stays open here; RankDataCallback closes it once the second
            // fetch finishes.
            activity.requestRanking();
        } else {
            // エラーの場合はその旨を表示
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();

            // プログレスバーが表示中の場合は閉じる
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }
    }

    BattleInitCallback(EventChampBattleActivity activity) {
        this.activity = activity;
    }

    final EventChampBattleActivity activity;
}
