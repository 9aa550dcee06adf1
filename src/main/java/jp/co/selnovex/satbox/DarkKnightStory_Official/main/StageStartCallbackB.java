package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class StageStartCallbackB implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final int stageId;

    StageStartCallbackB(final MainActivity mainActivity, final int stageId) {
        this.activity = mainActivity;
        this.stageId = stageId;
    }

    public final void onResult(boolean flag) {
        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else if (stageId <= 5000) {
            activity.sendHierarchyRequest(true, stageId);
        } else {
            activity.requestDcData(true, stageId);
        }
    }
}
