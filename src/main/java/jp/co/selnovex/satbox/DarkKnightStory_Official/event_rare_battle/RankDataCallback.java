/*
 * Builds the rare battle rankings when a score fetch completes. On success each fetched ScoreEntry
 * becomes a RankEntry for the overall list, and entries whose emblem is 0 to 3 are also copied
 * into the activity's matching per-emblem list, up to 40 each. The overall list goes into the
 * ranklistview ListView, scrolled to the player's row when one was found, and the player panel is
 * refreshed. The progress dialog is dismissed whether or not the fetch succeeded.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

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
            // The results may be null; then no list is built, but the player panel is still
            // refreshed.
            if(list != null) {
                // Holds one RankEntry per result in server order; rank is the 1-based position.
                ArrayList arraylist = new ArrayList();
                int j = 0;
                int k;
                // k carries this pass's rank into j for the next pass.
                for(Iterator iterator = list.iterator(); iterator.hasNext(); j = k) {
                    ScoreEntry scoreentry = (ScoreEntry)iterator.next();
                    int rank = j + 1;
                    String name = scoreentry.getName();
                    // data1 holds the points, and data3 and data4 hold the packed weapon and armor
                    // codes passed to hasFullEquipmentSet.
                    long point = scoreentry.getData1();
                    long achieveEmblem = scoreentry.getData2();
                    long weaponCode = scoreentry.getData3();
                    long armorCode = scoreentry.getData4();
                    // data2 packs the achievement (hundreds) and the emblem (last two digits)
                    // Example: data2 = 1203 gives emblem 3 and achievement 12.
                    int emblem = (int)(achieveEmblem % 100L);
                    int achieve = (int)(achieveEmblem / 100L);
                    boolean isPlayer = false;
                    label0: {
                    	// Matching by character name happens only while rankFirstFlg is false, and
                    	// with several same-named entries playerRank ends at the last match.
                    	if(!activity.rankFirstFlg) {
                            if(!activity.charName.equals(name))
                            	break label0;
                            activity.playerRank = rank;
                            isPlayer = true;
                        } else {
                            isPlayer = false;
                        }
                    }
                    switch(emblem) {
                        case 0:
                        	// Each per-emblem rank is the list size plus one, so rows are numbered
                        	// 1 to 40 within that emblem, independent of the overall rank.
                        	if(activity.rankListEmblem1.size() < 40) {
                            EmblemEntry emblementry = new EmblemEntry(activity.rankListEmblem1.size() + 1, emblem, name, achieve, (int)point, isPlayer);
                            activity.rankListEmblem1.add(emblementry);
                        	}
                            break;
                        case 1:
                        	if(activity.rankListEmblem2.size() < 40) {
                            EmblemEntry emblementry1 = new EmblemEntry(activity.rankListEmblem2.size() + 1, emblem, name, achieve, (int)point, isPlayer);
                            activity.rankListEmblem2.add(emblementry1);
                        	}
                            break;
                        case 2:
                        	if(activity.rankListEmblem3.size() < 40) {
                            EmblemEntry emblementry2 = new EmblemEntry(activity.rankListEmblem3.size() + 1, emblem, name, achieve, (int)point, isPlayer);
                            activity.rankListEmblem3.add(emblementry2);
                        	}
                            break;
                        case 3:
                        	if(activity.rankListEmblem4.size() < 40) {
                            EmblemEntry emblementry3 = new EmblemEntry(activity.rankListEmblem4.size() + 1, emblem, name, achieve, (int)point, isPlayer);
                            activity.rankListEmblem4.add(emblementry3);
                        	}
                            break;
							// Emblem values other than 0 to 3 join only the overall list.
							default:
								break;
                    }
                    // A full equipment set shifts the emblem by four to pick the alternate icon,
                    // so emblem 2 becomes index 6 in RankListAdapter's table.
                    if(EventRareBattleActivity.hasFullEquipmentSet(weaponCode, armorCode))
                        emblem += 4;
                    RankEntry rankentry = new RankEntry(rank, emblem, name, achieve, (int)point, isPlayer);
                    arraylist.add(rankentry);
                    k = rank;
                }

                RankListAdapter ranklistadapter = new RankListAdapter(activity, arraylist);
                ListView listview = (ListView)activity.findViewById(R.id.ranklistview);
                listview.setAdapter(ranklistadapter);
                // playerRank is 1-based and setSelection takes a 0-based position, so rank 5
                // selects row 4; without a match the list starts at the top.
                if(activity.playerRank > 0) {
                    listview.setSelection(activity.playerRank - 1);
                } else {
                    listview.setSelection(0);
                }
            }
            EventRareBattleActivity.showPlayerInfo(activity);
        }
        // Runs on both success and failure, so the spinner closes once the request has finished.
        EventRareBattleActivity.dismissProgressDialog(activity);
    }
}
