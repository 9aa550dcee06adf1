/*
 * Turns a ranking fetch into the emblem ranking dialog. Each result entry becomes an
 * EmblemBattlePerson numbered from 1 in the order the results arrive, with its win count taken
 * from data1. The list is set on the ListView inside the dialog view that showEmblemDialog built.
 * The spinner is then dismissed and the dialog is shown. When the fetch succeeds but returns a
 * null list, neither step happens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class EmblemRankCallback implements ScoreCallback
{

    @Override
    public final void onResult(boolean flag)
    {
        if(flag)
        {
            List list = activity.request.getResults();
            if(list != null)
            {
                activity.rankList = new ArrayList();
                int i = 0;
                ScoreEntry scoreentry;
                EmblemBattlePerson emblemrankentry;
                String playerName;
                int winNum;
                // The for-update clause adds each entry after the body has built it, so every
                // result gets exactly one row.
                for(Iterator iterator = list.iterator(); iterator.hasNext(); activity.rankList.add(emblemrankentry))
                {
                    scoreentry = (ScoreEntry)iterator.next();
                    playerName = scoreentry.getName();
                    // The long from data1 is narrowed to int, so values above Integer.MAX_VALUE
                    // wrap.
                    winNum = (int)scoreentry.getData1().longValue();
                    // Rank is the position plus one, so the third result becomes rank 3; the order
                    // comes from the sort enabled in showEmblemDialog.
                    emblemrankentry = new EmblemBattlePerson(i + 1, playerName, winNum);
                    i++;
                }

                MissionEmblemRankAdapter eventrankadapter = new MissionEmblemRankAdapter(activity, activity.rankList);
                // dialogView and dialogBuilder were assigned in showEmblemDialog before the fetch
                // started, so they are set by the time this callback runs.
                ListView listview = (ListView)activity.dialogView.findViewById(R.id.event_emblem_battle_rank_listview);
                listview.setAdapter(eventrankadapter);
                if(activity.progressDialog != null)
                    activity.progressDialog.dismiss();
                // show() creates a new dialog from the stored builder each time this callback
                // succeeds.
                activity.dialogBuilder.show();
            }
        } else
        {
            Toast.makeText(activity, activity.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
    }

    EmblemRankCallback(EventMissionEmblemActivityNo3 eventmissionemblemactivityno3)
    {
        activity = eventmissionemblemactivityno3;
    }

    final EventMissionEmblemActivityNo3 activity;
}
