/*
 * Handles a ranking server reply. On success it calls GameBattleWorld.clearRankFirstFlg, saves
 * RankFirstFlg as false, opens StrategySetting and finishes the battle screen. On failure it shows
 * a short server error toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class SubmitResultListener implements ScoreCallback {
    final GameBattleWorld outer;

    SubmitResultListener(GameBattleWorld outer0) {
        outer = outer0;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            GameBattleWorld.clearRankFirstFlg(outer);
            SharedPreferences.Editor editor = outer.prefs.edit();
            editor.putBoolean("RankFirstFlg", false);
            // commit writes synchronously, so the flag is saved before the activity finishes.
            editor.commit();
            Intent intent = new Intent(outer, StrategySetting.class);
            outer.startActivity(intent);
            outer.finish();
        } else
        {
            Toast.makeText(outer, outer.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
        }
    }
}
