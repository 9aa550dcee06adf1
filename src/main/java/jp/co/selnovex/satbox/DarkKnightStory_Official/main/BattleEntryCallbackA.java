/*
 * Handles the server reply for the first battle entry request. A failed reply shows an error
 * toast, lets the activity recheck its sending progress and opens the send error dialog. A
 * successful reply copies three values from the first result entry into the activity's dcCounts,
 * then continues with a send or a rollback for the same score.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BattleEntryCallbackA implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final boolean retry;
    private final int score;

    BattleEntryCallbackA(final MainActivity mainActivity, final boolean retry, final int score) {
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
            // Only the first entry is read, so an empty result list throws here.
            final java.util.List<jp.co.selnovex.satbox.ranking.ScoreEntry> entryList = activity.serverRequest.getResults();
            // This callback owns slots 0 to 2; BattleEntryCallbackB fills slots 3 to 5, so the two
            // replies share dcCounts without overwriting each other.
            activity.dcCounts[0] = entryList.get(0).getData1();
            activity.dcCounts[1] = entryList.get(0).getData2();
            activity.dcCounts[2] = entryList.get(0).getData3();

            // retry picks which follow-up runs for the score.
            if (retry) {
                MainActivity.sendTotalData1(activity, score);
            } else if (!retry) {
                MainActivity.rollbackTotalData1(activity, score);
            }
        }
    }
}
