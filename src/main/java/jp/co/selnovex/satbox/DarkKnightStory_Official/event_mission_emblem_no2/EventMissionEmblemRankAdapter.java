/*
 * Binds a list of rank entries to the rows of a ranking list. Each row shows the entry's rank
 * followed by a dot, the player's name, and the win count followed by a fixed suffix. getView
 * reuses the recycled row when one is passed in and inflates the row layout only when it is null.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class EventMissionEmblemRankAdapter extends ArrayAdapter
{

    public EventMissionEmblemRankAdapter(Context context, List list)
    {
        super(context, R.layout.row_event_emblem_battle_person, list);
        items = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_event_emblem_battle_person;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        if(view1 == null)
            view1 = inflater.inflate(layoutId, null);
        // Every item is cast to EmblemRankEntry, so the list must hold only that type; rank 7 with
        // 12 wins shows "7." and "12" plus the suffix.
        EmblemRankEntry emblemrankentry = (EmblemRankEntry)items.get(i);
        ((TextView)view1.findViewById(R.id.event_eb_p_text_rank_no)).setText((new StringBuilder(String.valueOf(String.valueOf(emblemrankentry.getRank())))).append(".").toString());
        ((TextView)view1.findViewById(R.id.event_eb_p_text_player_name)).setText(emblemrankentry.getName());
        ((TextView)view1.findViewById(R.id.event_eb_p_text_win_num)).setText((new StringBuilder(String.valueOf(String.valueOf(emblemrankentry.getWins())))).append("\u52DD").toString());
        return view1;
    }

    private List items;
    private LayoutInflater inflater;
    private int layoutId;
}
