/*
 * Continues an event submission after a server reply; failures go to the shared error toast and
 * dialog, and success picks the next request from the area saved under EvDcOld_No2.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class EventRetryCallback implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final int score;

    EventRetryCallback(final MainActivity mainActivity, final int score) {
        this.activity = mainActivity;
        this.score = score;
    }

    public void onResult(boolean flag) {

        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else {
            // With nothing saved the default -1 falls into the first branch. Example: a saved 2
            // calls sendHierarchyRequest, a saved 3 calls requestDcData, both with false.
            final int old = activity.prefs.getInt("EvDcOld_No2", -1);

            if (old <= 2) {
                activity.sendHierarchyRequest(false, score);
            } else {
                activity.requestDcData(false, score);
            }
        }
    }
}
