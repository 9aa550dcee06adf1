/*
 * Handles the reply to a data registration request: failure goes to the shared error toast,
 * progress check and dialog, and success records the registered area locally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * On success this stores the area index for score under EvDcOld_No2 and shows a success toast. It
 * behaves the same as DataSaveCallbackA.
 */
final class DataSaveCallbackB implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final int score;

    DataSaveCallbackB(final MainActivity mainActivity, final int score) {
        this.activity = mainActivity;
        this.score = score;
    }

    public final void onResult(boolean flag) {
        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else {
            final SharedPreferences.Editor editor = activity.prefs.edit();
            // EventRetryCallback reads this same key to choose between its two follow-up requests.
            editor.putInt("EvDcOld_No2", activity.getAreaIndex(score));
            // commit blocks until the write is done, so the area is saved before the toast shows.
            editor.commit();
            // The sending progress is rechecked on success as well as on failure.
            activity.checkSendingProgress();
            final Toast toast = Toast.makeText(activity, "データ登録に成功しました。", Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
