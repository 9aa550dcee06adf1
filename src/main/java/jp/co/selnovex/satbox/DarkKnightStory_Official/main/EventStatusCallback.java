/*
 * Checks the event state returned by the server before a score is submitted. The third data value
 * of the first result entry decides whether the submission moves on to the hierarchy check, the
 * player is told the event has not started, or the event end dialog is shown. On failure the error
 * dialog opens before the toast, the reverse of the order in the other callbacks.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class EventStatusCallback implements ScoreCallback {

    final MainActivity activity;
    private final int score;

    EventStatusCallback(final MainActivity mainActivity, final int score) {
        activity = mainActivity;
        this.score = score;
    }

    @Override
    public final void onResult(boolean flag) {

        if (!flag) { // 通信失敗
            MainActivity.showSendErrorDialog(activity);
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
        } else {

            final List<ScoreEntry> list = activity.serverRequest.getResults();

            // 25 proceeds, with 0 for scores up to 5000 and 1 above. 24 or less asks the player
            // to wait, and 26 or more runs a different helper. An empty list throws.
            if (list.get(0).getData3() == 25) {
                // Example: a score of exactly 5000 passes mode 0, while 5001 passes mode 1.
                if (score <= 5000) {
                    MainActivity.checkHierarchy(activity, 0, score);
                } else {
                    MainActivity.checkHierarchy(activity, 1, score);
                }
            } else if (list.get(0).getData3() <= 24) {
                // 開催前
                Toast.makeText(activity,
                        "イベントの開始をお待ちください。", Toast.LENGTH_LONG).show();
                // No further request follows on this branch, so the sending progress is rechecked
                // here.
                activity.checkSendingProgress();
            } else if (list.get(0).getData3() >= 26) {
                MainActivity.showEventEndDialog(activity);
                // The end branch also stops the chain, so it rechecks the sending progress too.
                activity.checkSendingProgress();
            }
        }
    }
}
