/*
 * Continues a stage submission after a server reply, with the same logic as StageStartCallbackA.
 * Failure runs the shared error helpers, and success calls sendHierarchyRequest for scores up to
 * 5000 and requestDcData above, both with true.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class StageStartCallbackB implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final int score;

    StageStartCallbackB(final MainActivity mainActivity, final int score) {
        this.activity = mainActivity;
        this.score = score;
    }

    public final void onResult(boolean flag) {
        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else if (score <= 5000) {
            activity.sendHierarchyRequest(true, score);
        } else {
            activity.requestDcData(true, score);
        }
    }
}
