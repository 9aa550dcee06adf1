/*
 * Handles the server reply that comes before registering the strategy. On success it stores the
 * first entry's date as battleDate in milliseconds, then calls registerStrategy with 0 when
 * NewBattleRankFirstFlg is absent or true, or with 1 otherwise. On failure it only shows a
 * connection error toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class StrategySettingLoadCallback implements ScoreCallback {

    final StrategySetting setting;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List list = setting.rankingClient.getResults();
            setting.battleDate = ((ScoreEntry)list.get(0)).getDate().getTime();
            // 初回判定
            if(setting.prefs.getBoolean("NewBattleRankFirstFlg", true)){
                StrategySetting.registerStrategy(setting, 0);
            } else {
                StrategySetting.registerStrategy(setting, 1);
            }
        } else {
            Toast.makeText(setting, "サーバ接続に失敗しました。", Toast.LENGTH_SHORT).show();
        }
    }

    StrategySettingLoadCallback(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
