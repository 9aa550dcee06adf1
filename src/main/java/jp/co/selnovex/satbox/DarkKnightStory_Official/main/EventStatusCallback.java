package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

/**
 * Callback that chooses the next step from data3 of the first server entry.
 */
final class EventStatusCallback implements ScoreCallback {

    final MainActivity activity;
    private final int stageId;

    EventStatusCallback(final MainActivity mainActivity, final int stage) {
        activity = mainActivity;
        stageId = stage;
    }

    @Override
    public final void onResult(boolean flag) {

        // On failure this runs both failure helpers and shows an error toast.
        if (!flag) { // 通信失敗
            MainActivity.access$5900(activity);
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            MainActivity.access$800(activity);
        } else {

            final List<ScoreEntry> list = activity.serverRequest.getEntryList();

            // 25 proceeds, with 0 for stage ids up to 5000 and 1 above. 24 or less asks the player
            // to wait, and 26 or more runs a different helper. An empty list throws.
            if (list.get(0).getData3() == 25) {
                if (stageId <= 5000) {
                    MainActivity.access$2800(activity, 0, stageId);
                } else {
                    MainActivity.access$2800(activity, 1, stageId);
                }
            } else if (list.get(0).getData3() <= 24) {
                // 開催前
                Toast.makeText(activity,
                        "イベントの開始をお待ちください。", Toast.LENGTH_LONG).show();
                MainActivity.access$800(activity);
            } else if (list.get(0).getData3() >= 26) {
                MainActivity.access$6000(activity);
                MainActivity.access$800(activity);
            }
        }
    }
}
