/*
 * Handles the ranking download. On success it walks the returned score entries in server order and
 * builds the overall list, capped at 400 rows, and the four emblem lists, capped at 40 each. It
 * marks the player's rows, binds the overall list to ranklistview, scrolls to the player and
 * updates the player view. The progress display is closed whether the download succeeds or fails.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankingListCallback implements ScoreCallback {

    final EventRareBattleActivityNo2 activity;

    RankingListCallback(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            Toast.makeText(activity, "\u30C7\u30FC\u30BF\u3092\u53D6\u5F97\u3057\u307E\u3057\u305F\u3002", Toast.LENGTH_LONG).show();
            // If the result list is null, no rows are built, but updatePlayerView still runs.
            List list = activity.battleRequest.getResults();
            if (list != null) {
                ArrayList arraylist = new ArrayList();
                // At the top of each pass j holds the previous 1-based position, so rank is this
                // entry's overall rank.
                int j = 0;
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    ScoreEntry scoreentry = (ScoreEntry)iterator.next();
                    int rank = j + 1;
                    String name = scoreentry.getName();
                    Long boxedPoint = scoreentry.getData1();
                    long achieveEmblem = scoreentry.getData2();
                    long weaponCode = scoreentry.getData3();
                    long armorCode = scoreentry.getData4();
                    long point = boxedPoint;
                    // getData2 packs the emblem type (last two digits) and the achievement index
                    int type = (int)(achieveEmblem % 100L);
                    // j is reused here for the achievement index and set back to rank at the end of
                    // the pass. For example, 1203 gives type 3 and achievement 12.
                    j = (int)(achieveEmblem / 100L);
                    boolean isPlayer = false;
                    // The player is matched by name only while rankFirst is false. If the name
                    // appears more than once, the last match sets playerRank, and every matching
                    // row is highlighted.
                    if (!activity.rankFirst && activity.charName.equals(name)) {
                        activity.playerRank = rank;
                        isPlayer = true;
                    }
                    switch (type) {
                    default:
                        break;

                    case 0: // '\0'
                        // The emblem rank is the entry's position within its own list, not its
                        // overall rank. For example, an entry at overall rank 5 that is the second
                        // type 0 entry gets rank 2. Once a list holds 40 entries, later entries of
                        // that type are dropped.
                        if (activity.emblemRankList1.size() < 40)
                            activity.emblemRankList1.add(new EmblemRankEntry(activity.emblemRankList1.size() + 1, type, name, j, (int)point, isPlayer));
                        break;

                    case 1: // '\001'
                        if (activity.emblemRankList2.size() < 40)
                            activity.emblemRankList2.add(new EmblemRankEntry(activity.emblemRankList2.size() + 1, type, name, j, (int)point, isPlayer));
                        break;

                    case 2: // '\002'
                        if (activity.emblemRankList3.size() < 40)
                            activity.emblemRankList3.add(new EmblemRankEntry(activity.emblemRankList3.size() + 1, type, name, j, (int)point, isPlayer));
                        break;

                    case 3: // '\003'
                        if (activity.emblemRankList4.size() < 40)
                            activity.emblemRankList4.add(new EmblemRankEntry(activity.emblemRankList4.size() + 1, type, name, j, (int)point, isPlayer));
                        break;
                    }
                    // Only the overall row type gets the +4 offset. RankingRowAdapter uses it to
                    // pick the _dp icon variant, while the emblem lists keep the base type.
                    int rowType = type;
                    if (EventRareBattleActivityNo2.isEquipmentSetValid(weaponCode, armorCode))
                        rowType = type + 4;
                    // Rows beyond 400 are not added. playerRank is still set for them.
                    if (arraylist.size() < 400)
                        arraylist.add(new RankingEntry(rank, rowType, name, j, (int)point, isPlayer));
                    j = rank;
                }

                RankingRowAdapter rankingrowadapter = new RankingRowAdapter(activity, arraylist);
                ListView listView = (ListView)activity.findViewById(R.id.ranklistview);
                listView.setAdapter(rankingrowadapter);
                // setSelection takes a zero-based position, so rank 1 maps to position 0. A
                // playerRank of 0 or less scrolls to the top.
                if (activity.playerRank > 0)
                    listView.setSelection(activity.playerRank - 1);
                else
                    listView.setSelection(0);
            }
            EventRareBattleActivityNo2.updatePlayerView(activity);
        }
        // This runs on both outcomes. A failed download shows no toast here.
        EventRareBattleActivityNo2.dismissProgress(activity);
    }
}
