package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class HiscoreSyncCallback implements ScoreCallback {
    final TitleActivity activity;

    HiscoreSyncCallback(TitleActivity a) {
        activity = a;
    }

    /**
     * On success, an empty charTask item list leads to access$3600; otherwise access$3700 runs,
     * then access$4100. On failure, a connection-error toast is shown and access$3700 runs.
     */
    public final void onResult(boolean success) {
        if (success) {
            Toast.makeText(activity, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
            if (activity.charTask.getItems().size() == 0) {
                TitleActivity.access$3600(activity);
            } else {
                TitleActivity.access$3700(activity);
                TitleActivity.access$4100(activity);
            }
        } else {
            Toast.makeText(activity, "サーバー接続エラー", Toast.LENGTH_LONG).show();
            TitleActivity.access$3700(activity);
        }
    }
}
