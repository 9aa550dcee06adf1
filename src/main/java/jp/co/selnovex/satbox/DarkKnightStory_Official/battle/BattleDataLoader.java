/*
 * Score callback that unpacks the player's server row into the shared BattleState fields and saves
 * the win and loss counts to preferences. It then replaces the battle screen with StrategySetting.
 * On failure it only shows a server error toast and hides the progress indicator.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleDataLoader implements ScoreCallback {
    final GameBattleWorld world;

    BattleDataLoader(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onResult(boolean result) {

        if (result) {
            List<ScoreEntry> list = world.request.getResults();
            // With a null or empty result list neither branch runs, so nothing is decoded and the
            // progress indicator stays up.
            if (list != null && list.size() != 0) {
                ScoreEntry scoreEntry = list.get(0);
                BattleState.playerName = scoreEntry.getName();
                // data2 packs emblem, a two-digit sub value, three more digits and a nine-digit
                // play date. For example, 205120000012345 yields date 12345, sub 5 and emblem 2,
                // and the middle 120 is dropped here.
                long data2 = scoreEntry.getData2();
                BattleState.battlePlayDate = data2 % 1000000000;
                long withoutDate = data2 / 1000000000;
                // Rank points come from world.battleStatus, not from the packed row.
                BattleState.rankPoints = world.battleStatus;
                long withoutStatus = withoutDate / 1000;
                BattleState.statusNumSub = (int) (withoutStatus % 100);
                BattleState.playerEmblem = (int) (withoutStatus / 100);
                // data3 holds wins times 100000000 plus losses, so 1200000035 gives 12 wins and 35
                // losses.
                long data3 = scoreEntry.getData3();
                BattleState.battleLoseNum = data3 % 100000000;
                BattleState.battleWinNum = data3 / 100000000;
                // Each 20 points above 81 adds a star, clamped to 1..10: 120 gives 1, 181 gives 5
                // and 300 gives 10, while 80 gives 0 and is raised to 1.
                BattleState.starNum = (BattleState.rankPoints - 81) / 20;
                if (BattleState.starNum <= 0) {
                    BattleState.starNum = 1;
                }
                if (BattleState.starNum >= 11) {
                    BattleState.starNum = 10;
                }
                // Overwrites the sub value decoded from data2 with the locally stored AchieveNum
                // count.
                BattleState.statusNumSub = world.prefs.getInt("AchieveNum", 0);
                Editor edit = world.prefs.edit();
                edit.putLong("BattleWinNum", BattleState.battleWinNum);
                edit.putLong("BattleLoseNum", BattleState.battleLoseNum);
                edit.commit();
                if (world.hasFullEquipment()) {
                    BattleState.battleDpMode = true;
                } else {
                    BattleState.battleDpMode = false;
                }
                world.hideProgress();
                Intent intent = new Intent(world, StrategySetting.class);
                world.startActivity(intent);
                // Calling finish() after starting StrategySetting takes the battle screen off the
                // back stack.
                world.finish();
            }
        } else {
            Toast.makeText(world, world.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
            world.hideProgress();
        }
    }
}
