/*
 * Score-server callback. On success it stores the first result's date as the last battle time and
 * puts the current enemy title into the saved list of enemy names. It then writes that list to
 * preferences before posting the player's battle data. On failure it shows a toast and returns to
 * the battle world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleEnemyNameSaver implements ScoreCallback {
    final BattleSceneActivity activity;

    BattleEnemyNameSaver(BattleSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // Only the first entry is read, so the results must hold at least one entry.
            List list = activity.serverRequest.getResults();
            activity.battleCount = ((ScoreEntry) list.get(0)).getDate().getTime();
            SharedPreferences prefs = activity.prefs;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("BattlePlayDate", activity.battleCount);

            Log.d("\u540d\u524d\u5224\u5b9a", "**********");
            // Replace the first default entry with the current enemy name
            int i;
            int defaultIndex = 0;
            // If no entry equals default_name, defaultIndex ends equal to the list size. For
            // example, it ends at 20 for a full list of 20, which triggers the overflow branch
            // below.
            for (i = 0; i < activity.enemyNames.size(); i++) {
                if (((String) activity.enemyNames.get(i)).equals("default_name")) {
                    Log.d("\u521d\u671f\u30c7\u30fc\u30bf", "**********");
                    activity.enemyNames.set(i, BattleState.title);
                    defaultIndex = i;
                    break;
                }
                defaultIndex++;
            }
            // 0x14 is 20. A list of 20 or more names with no free slot drops its oldest name and
            // appends the title, so the list keeps its size.
            if (defaultIndex >= 0x14) {
                Log.d("\u30aa\u30fc\u30d0\u30fc\u30c7\u30fc\u30bf", "**********");
                activity.enemyNames.remove(0);
                activity.enemyNames.add(BattleState.title);
            }
            // Names are saved under BattleEnemyName0, BattleEnemyName1 and so on, one key per list
            // index.
            for (i = 0; i < activity.enemyNames.size(); i++) {
                editor.putString("BattleEnemyName" + String.valueOf(i), (String) activity.enemyNames.get(i));
            }
            // commit writes synchronously, so the stored names are in place before the next
            // request is posted.
            editor.commit();
            BattleSceneActivity.postPlayerBattleData(activity);
        } else {
            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
