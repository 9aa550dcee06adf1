package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

/**
 * Builds the overall ranking and four per-emblem lists of at most 40 each from one server result,
 * and marks the player's row.
 */
final class RankDataCallback implements ScoreCallback {
    final EventRareBattleActivity activity;

    RankDataCallback(EventRareBattleActivity eventrarebattleactivity) {
        activity = eventrarebattleactivity;
    }

    @Override
    public final void onResult(boolean flag) {
        if(flag) {
            Toast.makeText(activity, "データを取得しました。", Toast.LENGTH_LONG).show();
            List list = activity.rankRequest.getResults();
            if(list != null) {
                // Holds one RankEntry per result in server order; l is the 1-based position.
                ArrayList arraylist = new ArrayList();
                int j = 0;
                int k;
                for(Iterator iterator = list.iterator(); iterator.hasNext(); j = k) {
                    ScoreEntry scoreentry = (ScoreEntry)iterator.next();
                    int l = j + 1;
                    String s1 = scoreentry.getName();
                    long l1 = scoreentry.getData1();
                    long l2 = scoreentry.getData2();
                    long l3 = scoreentry.getData3();
                    long l4 = scoreentry.getData4();
                    // data2 packs the achievement (hundreds) and the emblem (last two digits)
                    // Example: data2 = 1203 gives emblem 3 and achievement 12.
                    int i1 = (int)(l2 % 100L);
                    int j1 = (int)(l2 / 100L);
                    boolean flag2 = false;
                    // Highlighting happens only when rankFirstFlg is false. Every row whose name
                    // equals charName is flagged, and the last such row sets playerRank.
                    label0: {
                    	if(!activity.rankFirstFlg) {
                            if(!activity.charName.equals(s1))
                            	break label0;
                            activity.playerRank = l;
                            flag2 = true;
                        } else {
                            flag2 = false;
                        }
                    }
                    // Emblem values outside 0..3 join no emblem list but still reach the RankEntry
                    // below.
                    switch(i1) {
                        case 0:
                        	// Rank here is the list size before insertion plus one, so it counts
                        	// within this emblem; entries past 40 are dropped.
                        	if(activity.rankListEmblem1.size() < 40) {
                            EmblemEntry emblementry = new EmblemEntry(activity.rankListEmblem1.size() + 1, i1, s1, j1, (int)l1, flag2);
                            activity.rankListEmblem1.add(emblementry);
                        	}
                            break;
                        case 1:
                        	if(activity.rankListEmblem2.size() < 40) {
                            EmblemEntry emblementry1 = new EmblemEntry(activity.rankListEmblem2.size() + 1, i1, s1, j1, (int)l1, flag2);
                            activity.rankListEmblem2.add(emblementry1);
                        	}
                            break;
                        case 2:
                        	if(activity.rankListEmblem3.size() < 40) {
                            EmblemEntry emblementry2 = new EmblemEntry(activity.rankListEmblem3.size() + 1, i1, s1, j1, (int)l1, flag2);
                            activity.rankListEmblem3.add(emblementry2);
                        	}
                            break;
                        case 3:
                        	if(activity.rankListEmblem4.size() < 40) {
                            EmblemEntry emblementry3 = new EmblemEntry(activity.rankListEmblem4.size() + 1, i1, s1, j1, (int)l1, flag2);
                            activity.rankListEmblem4.add(emblementry3);
                        	}
                            break;
							default:
								break;
                    }
                    // A full equipment set shifts the emblem to 4..7; RankListAdapter indexes an
                    // eight-entry icon array with it.
                    if(EventRareBattleActivity.hasFullEquipmentSet(l3, l4))
                        i1 += 4;
                    RankEntry rankentry = new RankEntry(l, i1, s1, j1, (int)l1, flag2);
                    arraylist.add(rankentry);
                    k = l;
                }

                RankListAdapter ranklistadapter = new RankListAdapter(activity, arraylist);
                ListView listview = (ListView)activity.findViewById(R.id.ranklistview);
                listview.setAdapter(ranklistadapter);
                // playerRank is 1-based and setSelection 0-based, so rank 5 scrolls to row 4; with
                // no match the list starts at the top.
                if(activity.playerRank > 0) {
                    listview.setSelection(activity.playerRank - 1);
                } else {
                    listview.setSelection(0);
                }
            }
            // Runs even when results were null, so the player panel is refreshed either way.
            EventRareBattleActivity.showPlayerInfo(activity);
        }
        // Reached on both success and failure.
        EventRareBattleActivity.dismissProgressDialog(activity);
    }
}
