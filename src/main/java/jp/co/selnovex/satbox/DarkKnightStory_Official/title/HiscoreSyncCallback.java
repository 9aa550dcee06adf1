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
     * On success, an empty charTask item list leads to showEmblemDialog; otherwise dismissProgress runs,
     * then showNameTakenDialog. On failure, a connection-error toast is shown and dismissProgress runs.
     */
    public final void onResult(boolean success) {
        if (success) {
            Toast.makeText(activity, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG).show();
            if (activity.charTask.getResults().size() == 0) {
                TitleActivity.showEmblemDialog(activity);
            } else {
                TitleActivity.dismissProgress(activity);
                TitleActivity.showNameTakenDialog(activity);
            }
        } else {
            Toast.makeText(activity, "サーバー接続エラー", Toast.LENGTH_LONG).show();
            TitleActivity.dismissProgress(activity);
        }
    }
}
