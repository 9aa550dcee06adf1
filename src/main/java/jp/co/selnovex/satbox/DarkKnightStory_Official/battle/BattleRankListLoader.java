/*
 * Builds the opponent list from score-server results. Each entry is filtered by the player's name,
 * a 150-entry cap, names already fought, a level window and a shared emblem. Survivors are wrapped
 * as BattleRankEntry and trimmed to 12, then shuffled and bound to the list view. A tap on a row
 * is then handled by BattleRankItemClickListener. The progress indicator is hidden on every path.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleRankListLoader implements ScoreCallback {
    final GameBattleWorld world;

    BattleRankListLoader(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final void onResult(boolean success) {
        world.battleImage = (ImageView)world.findViewById(R.id.rankname);
        long enemyLevel = 0L;

        if (success) {
            Toast.makeText(world, "\u5bfe\u6226\u30ea\u30b9\u30c8\u3092\u53d6\u5f97\u3057\u307e\u3057\u305f", Toast.LENGTH_SHORT).show();
            List list = world.request.getResults();
            // A successful call with a null list only hides the progress indicator. The adapter
            // and click listener are left unset.
            if (list == null) {
                world.hideProgress();
                return;
            }
            // pendingList is replaced on each result, so a list from an earlier call is discarded.
            world.pendingList = new ArrayList();
            int totalEntries = 0;
            for (Object o : list) {
                totalEntries++;
            }
            int entryCount = 0;
            int addedCount = 0;

            for (ScoreEntry entry : (List<ScoreEntry>)list) {
                entryCount++;
                String entryName = entry.getName();
                // The level comes from digits 10 to 12 of data2. For example, a raw value of 150
                // gives (150 - 81) / 20 = 3. A raw value of 50 gives -31 / 20, which truncates to
                // -1 and is raised to 1 below.
                long rawLevel = (int)(entry.getData2().longValue() / 1000000000L % 1000L);
                // The level is clamped to the range 1 to 10.
                enemyLevel = (rawLevel - 81L) / 20L;
                if (enemyLevel < 1L) {
                    enemyLevel = 1L;
                }
                if (enemyLevel > 10L) {
                    enemyLevel = 10L;
                }

                // The player's own name and any entry after 150 accepted ones are skipped before
                // the other checks run.
                if (entryName.equals(world.charName)) continue;
                if (addedCount >= 150) continue;

                boolean isDuplicate = false;
                // Names already in battleEnemyNames are skipped, so recent opponents are not
                // offered again.
                for (int j = 0; j < world.battleEnemyNames.size(); j++) {
                    if (entryName.equals(world.battleEnemyNames.get(j))) {
                        isDuplicate = true;
                        break;
                    }
                }
                if (isDuplicate) continue;

                // The level window applies only to entries counted before the last 14. For
                // example, with 40 results, entries 1 to 26 are checked and entries 27 to 40 pass
                // regardless of level.
                if (totalEntries - 13 > entryCount) {
                    switch ((int)world.bonusTime) {
                        case 1:
                        case 2:
                        case 3:
                        case 10:
                        case 16:
                        case 19:
                        case 22:
                        case 28:
                        case 34:
                        case 37:
                        case 43:
                        case 49:
                            // Only levels within one of battleStar are kept. For example,
                            // battleStar 5 accepts levels 4 to 6.
                            if (enemyLevel < world.battleStar - 1 || enemyLevel > world.battleStar + 1) {
                                continue;
                            }
                            break;
                    }
                }

                if (!world.battleRankFirstFlg) {
                    // This event list differs from the one above: events 16 and 22 are absent
                    // here, so entries in those events keep opponents with the same emblem.
                    switch ((int)world.bonusTime) {
                        case 1:
                        case 2:
                        case 3:
                        case 10:
                        case 19:
                        case 28:
                        case 34:
                        case 37:
                        case 43:
                        case 49:
                            // Skip opponents with the same emblem
                            long emblemData = entry.getData2().longValue();
                            // The emblem is data2 divided by 10^14, the same digits
                            // BattleRankItemClickListener later reads as enemyEmblem.
                            if (emblemData / 100000000000000L == world.emblem) {
                                continue;
                            }
                            break;
                    }
                }

                long data1 = entry.getData1();
                long data2 = entry.getData2();
                long data3 = entry.getData3();
                long data4 = entry.getData4();
                addedCount++;
                world.pendingList.add(new BattleRankEntry(entryName, data1, data2, data3, data4));
                // enemyList receives the name of every accepted entry, including entries the trim
                // below removes from pendingList.
                GameBattleWorld.enemyList.add(entry.getName());
            }

            synchronized (world.pendingList) {
                // Removing from the end while the size is 13 or more leaves at most 12 entries.
                // These are the first ones accepted in server order, and the shuffle only happens
                // afterwards.
                while (world.pendingList.size() >= 13) {
                    world.pendingList.remove(world.pendingList.size() - 1);
                }
            }

            Collections.shuffle(world.pendingList);
            BattleListAdapter adapter = new BattleListAdapter(world, (List<BattleRankEntry>)world.pendingList);
            ListView listView = (ListView)world.findViewById(R.id.ranklistview);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new BattleRankItemClickListener(this));
            world.hideProgress();
        } else {
            Toast.makeText(world, world.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
            world.hideProgress();
        }
    }
}
