package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * On success this saves one value from dcDatas for the score's area, then runs the follow-up for
 * that score.
 */
final class HierarchySaveCallback implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final int mode;
    private final int score;
    private final Long[] dcDatas;
    private final int areaIndex;

    HierarchySaveCallback(final MainActivity mainActivity, final int mode, final int score, final Long[] dcDatas, final int areaIndex) {
        this.activity = mainActivity;
        this.mode = mode;
        this.score = score;
        this.dcDatas = dcDatas;
        this.areaIndex = areaIndex;
    }

    public void onResult(boolean flag) {

        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else {
            final SharedPreferences.Editor editor = activity.prefs.edit();
            // Mode 0 reads dcDatas[areaIndex], and other modes read dcDatas[areaIndex - 3], so areaIndex
            // 4 reads index 1. Outside mode 0, areaIndex must be at least 3. intValue drops the
            // upper bits of the Long.
            if (mode == 0) {
                editor.putInt("HierarchyNo2_" + String.valueOf(activity.getAreaIndex(score)), dcDatas[areaIndex].intValue());
            } else {
                editor.putInt("HierarchyNo2_" + String.valueOf(activity.getAreaIndex(score)), dcDatas[areaIndex - 3].intValue());
            }
            // The value is committed before the follow-up runs, so the follow-up sees it.
            editor.commit();
            MainActivity.sendRankingData(activity, score);
        }

    }
}
