package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * On success this saves one value from dcDatas for the slot's area, then runs the follow-up for
 * that slot.
 */
final class HierarchySaveCallback implements jp.co.selnovex.satbox.ranking.ScoreCallback {

    final MainActivity activity;
    private final int mode;
    private final int slot;
    private final Long[] dcDatas;
    private final int tempNum;

    HierarchySaveCallback(final MainActivity mainActivity, final int mode, final int slot, final Long[] dcDatas, final int tempNum) {
        this.activity = mainActivity;
        this.mode = mode;
        this.slot = slot;
        this.dcDatas = dcDatas;
        this.tempNum = tempNum;
    }

    public void onResult(boolean flag) {

        if (!flag) {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            activity.checkSendingProgress();
            MainActivity.showSendErrorDialog(activity);
        } else {
            final SharedPreferences.Editor editor = activity.prefs.edit();
            // Mode 0 reads dcDatas[tempNum], and other modes read dcDatas[tempNum - 3], so tempNum
            // 4 reads index 1. Outside mode 0, tempNum must be at least 3. intValue drops the
            // upper bits of the Long.
            if (mode == 0) {
                editor.putInt("HierarchyNo2_" + String.valueOf(activity.getAreaIndex(slot)), dcDatas[tempNum].intValue());
            } else {
                editor.putInt("HierarchyNo2_" + String.valueOf(activity.getAreaIndex(slot)), dcDatas[tempNum - 3].intValue());
            }
            // The value is committed before the follow-up runs, so the follow-up sees it.
            editor.commit();
            MainActivity.sendRankingData(activity, slot);
        }

    }
}
