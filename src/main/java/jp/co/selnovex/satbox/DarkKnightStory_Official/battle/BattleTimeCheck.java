/*
 * Score callback that updates the battle-limit label from server time. Within an hour of the last
 * play it shows the remaining minutes and seconds and sends message 1000 to world.handler.
 * Otherwise it shows a ready message that depends on rankFirstFlg. Both outcomes hide the progress
 * indicator.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleTimeCheck implements ScoreCallback {
    final GameBattleWorld world;

    BattleTimeCheck(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List<ScoreEntry> list = world.request.getResults();
            // Server time from the first result decides the cooldown, the same as in the entry
            // check.
            if (list.get(0).getDate().getTime() < world.battlePlayDate + (long) 3600000) {
                long time = (world.battlePlayDate + (long) 3600000) - list.get(0).getDate().getTime();
                // elapsedTime receives the remaining wait in ms, the same value as time.
                world.elapsedTime = (world.battlePlayDate + (long) 3600000) - list.get(0).getDate().getTime();
                // Hours are dropped, so 754000 ms remaining shows 12 minutes 34 seconds.
                long rest = time % (long) 3600000;
                int minutes = (int) (rest / (long) 60000);
                int seconds = (int) ((rest % (long) 60000) / (long) 1000);
                world.myBattleLimitNum.setText("対戦可能まで" + minutes + "分" + seconds + "秒");
                world.handler.sendEmptyMessage(1000);
            } else if (world.rankFirstFlg) {
                world.myBattleLimitNum.setText(world.getString(R.string.battle_no_entry_time_ok));
            } else {
                world.myBattleLimitNum.setText(world.getString(R.string.battle_time_ok));
            }
            world.hideProgress();
        } else {
            Toast.makeText(world, world.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
            world.hideProgress();
        }
    }
}
