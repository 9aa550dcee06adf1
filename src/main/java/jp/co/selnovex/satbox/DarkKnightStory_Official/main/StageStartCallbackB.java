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
            MainActivity.access$800(activity);
            MainActivity.access$5900(activity);
        } else if (stageId <= 5000) {
            MainActivity.access$3400(activity, true, stageId);
        } else {
            activity.requestDcData(true, stageId);
        }
    }
}
