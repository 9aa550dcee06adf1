/*
 * Handles the server reply for the second battle entry request, in the same way as
 * BattleEntryCallbackA but with its own slots and follow-ups. Failure reports through a toast, a
 * progress check and the send error dialog. Success copies three values from the first result
 * entry into dcCounts and then sends or rolls back the second total for the score.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BattleEntryCallbackB implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final boolean retry;
    private final int score;

    BattleEntryCallbackB(final MainActivity mainActivity, final boolean retry, final int score) {
        this.activity = mainActivity;
        this.retry = retry;
        this.score = score;
    }

    public final void onResult(boolean flag) {
        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else {
            // Only index 0 is read, so the server must return at least one entry or this throws.
            final List<jp.co.selnovex.satbox.ranking.ScoreEntry> entryList = activity.serverRequest.getResults();
            // Slots 3 to 5 are this callback's; slots 0 to 2 belong to BattleEntryCallbackA, so
            // both results can sit in dcCounts at once.
            activity.dcCounts[3] = entryList.get(0).getData1();
            activity.dcCounts[4] = entryList.get(0).getData2();
            activity.dcCounts[5] = entryList.get(0).getData3();

            // retry picks which follow-up runs for the score.
            if (retry) {
                MainActivity.sendTotalData2(activity, score);
            } else if (!retry) {
                MainActivity.rollbackTotalData2(activity, score);
            }
        }
    }
}
