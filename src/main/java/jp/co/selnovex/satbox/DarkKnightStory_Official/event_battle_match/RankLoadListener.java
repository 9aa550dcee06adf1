/*
 * Handles the result of a ranking request. On success it turns the returned score entries into
 * ranked rows, marks the player's own row, fills the dialog's list, scrolls to the player and
 * shows the dialog. On failure it shows a short error message.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class RankLoadListener implements jp.co.selnovex.satbox.ranking.ScoreCallback {
    final EventBattleMatchActivity activity;

    RankLoadListener(EventBattleMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            List list = activity.request.getResults();
            if (list != null) {
                activity.results = new ArrayList();
                int index = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Ranks are 1-based list positions, so the order of the returned list decides
                    // them.
                    int i = index + 1;
                    jp.co.selnovex.satbox.ranking.ScoreEntry entry = (jp.co.selnovex.satbox.ranking.ScoreEntry) iterator.next();
                    String name = entry.getName();
                    long point = entry.getData1();
                    long victory = entry.getData2();
                    boolean isMyRank = false;
                    // The player's row is matched by exact name unless rankFirstFlag is set; with
                    // duplicate names every match is flagged and myRank ends at the last one.
                    if (!activity.rankFirstFlag && activity.charName.equals(name)) {
                        isMyRank = true;
                        activity.myRank = i;
                    }
                    // data1 and data2 are longs cut to int, so values beyond the int range wrap.
                    activity.results.add(new BattleMatchEntry(i, name, (int) victory, (int) point, isMyRank));
                    index++;
                }
                BattleMatchAdapter adapter = new BattleMatchAdapter(activity, activity.results);
                ListView rankListView = (ListView) activity.mAlertView.findViewById(R.id.event_emblem_battle_rank_listview);
                rankListView.setAdapter(adapter);
                // List positions are 0-based, so rank 3 selects index 2.
                if (activity.myRank > 0) {
                    rankListView.setSelection(activity.myRank - 1);
                } else {
                    rankListView.setSelection(0);
                }
                activity.dismissProgress();
                activity.mAlertBuilder.show();
            }
        } else {
            // The progress indicator is dismissed here too, so it does not stay up after a failure.
            Toast.makeText(activity, activity.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
        }
    }
}
