/*
 * Handles the reply to the strategy upload. On success it shows a "registered" or "updated" toast
 * depending on newBattleRankFirst, reloads the strategy and unit info, clears three first-play
 * flags, opens the battle world screen and finishes this one. On failure it only shows a
 * connection error and stays.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Intent;
import android.widget.Toast;

import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class StrategySettingUploadCallback implements ScoreCallback {

    final StrategySetting setting;

    @Override
    public final void onResult(boolean result) {
        if (result) {
            if (setting.newBattleRankFirst) {
                Toast.makeText(setting, "対戦用データを登録しました", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(setting, "対戦用データを更新しました", Toast.LENGTH_SHORT).show();
            }
            setting.loadStrategy();
            setting.loadUnitInfo();
            // 初プレイフラグを更新
            setting.editor.putBoolean("RankFirstFlg" , false);
            setting.editor.putBoolean("BattleRankFirstFlg" , false);
            setting.editor.putBoolean("NewBattleRankFirstFlg" , false);
            setting.editor.commit();
            Intent intent = new Intent(setting, GameBattleWorld.class);
            setting.startActivity(intent);
            setting.finish();
        } else {
            Toast.makeText(setting, "サーバ接続に失敗しました", Toast.LENGTH_SHORT).show();
        }
    }

    StrategySettingUploadCallback(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
