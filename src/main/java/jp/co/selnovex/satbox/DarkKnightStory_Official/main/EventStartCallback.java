package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

/**
 * On success this passes the first server entry onward together with the type and score.
 * Failure shows an error toast and runs both failure helpers.
 */
final class EventStartCallback implements ScoreCallback {

    final MainActivity activity;
    private final int type;
    private final int score;

    EventStartCallback(final MainActivity mainActivity, final int type, final int score) {
        activity = mainActivity;
        this.type = type;
        this.score = score;
    }

    @Override
    public final void onResult(boolean flag) {

        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else {

            final List<jp.co.selnovex.satbox.ranking.ScoreEntry> list = activity.serverRequest.getResults();
            // list.get(0) throws if the server returned no entries.
            MainActivity.sendHierarchyData(activity, list.get(0), type, score);
        }
    }
}
