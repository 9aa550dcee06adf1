/*
 * Score callback for a battle request that checks the last play time plus a one-hour cooldown
 * against the server time in the result. Inside the cooldown it hands off to showBattleProofDialog
 * if a 闘争の証 is held, or else toasts the remaining wait. Outside the cooldown it records the server
 * time as the new play date and calls fetchBattleByName.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleEntryHandler implements ScoreCallback {
    final GameBattleWorld world;


    BattleEntryHandler(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List<ScoreEntry> list = world.request.getResults();
            // The first result's date serves as the clock, so the check does not rely on device
            // time.
            if (list.get(0).getDate().getTime() < world.battlePlayDate + (long) 3600000) {
                int itemNum = world.prefs.getInt("ItemNum", 0);
                boolean hasProof = false;
                // Scans every stored slot from Item0 to Item(ItemNum-1), and any one match is
                // enough.
                for (int i = 0; i < itemNum; i++) {
                    if ("闘争の証".equals(world.prefs.getString("Item" + String.valueOf(i), null))) {
                        hasProof = true;
                    }
                }
                // Remaining wait in ms: play date 0 and server time 2100000 leave 1500000, shown
                // as 25 minutes 0 seconds.
                long time = (world.battlePlayDate + (long) 3600000) - list.get(0).getDate().getTime();
                if (hasProof) {
                    GameBattleWorld.showBattleProofDialog(world, time, list.get(0).getDate().getTime());
                    return;
                }
                // The modulo drops whole hours, so only minutes and seconds reach the toast.
                long rest = time % (long) 3600000;
                int minutes = (int) (rest / (long) 60000);
                int seconds = (int) ((rest % (long) 60000) / (long) 1000);
                Toast.makeText(world, "対戦可能時間まであと:" + minutes + "分" + seconds + "秒", Toast.LENGTH_SHORT).show();
                world.hideProgress();
                return;
            }
            if (list != null) {
                // Persisted before fetchBattleByName, so the next check measures the cooldown from
                // this server time.
                world.battlePlayDate = list.get(0).getDate().getTime();
                Editor edit = world.prefs.edit();
                edit.putLong("BattlePlayDate", world.battlePlayDate);
                edit.commit();
            }
            world.fetchBattleByName();
        } else {
            Toast.makeText(world, world.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
            world.hideProgress();
        }
    }
}
