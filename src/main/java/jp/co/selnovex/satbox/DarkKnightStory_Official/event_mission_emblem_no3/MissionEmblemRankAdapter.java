/*
 * List adapter that shows each EmblemBattlePerson as one ranking row with its rank number, player
 * name and win count, using a single fixed row layout.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class MissionEmblemRankAdapter extends ArrayAdapter {
     
    private LayoutInflater inflater;
    private int rowLayoutId;
    private List emblemList;
     
    public MissionEmblemRankAdapter(Context context, List list) {
        super(context, R.layout.row_event_emblem_battle_person, list);
         
        emblemList = list;
        inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowLayoutId = R.layout.row_event_emblem_battle_person;
    }
     
    /**
     * Reuses the recycled row the ListView passes in and inflates a new one only when it is null;
     * the item at row must be an EmblemBattlePerson or the cast fails.
     */
    public final View getView(int row, View view0, ViewGroup viewgroup) {
         
        View rowView = view0;
        if (rowView == null) {
            rowView = inflater.inflate(rowLayoutId, null);
        }
         
				EmblemBattlePerson mission = (EmblemBattlePerson)emblemList.get(row);

				TextView viewRank = (TextView)rowView.findViewById(R.id.event_eb_p_text_rank_no);
				// The rank is followed by a period, e.g. rank 3 shows as "3.".
				viewRank.setText(mission.getRankNo() +".");
        
				TextView viewCharName = (TextView)rowView.findViewById(R.id.event_eb_p_text_player_name);
				viewCharName.setText(mission.getPlayerName());
        
				TextView viewPointNum = (TextView)rowView.findViewById(R.id.event_eb_p_text_win_num);
				// The win count is followed by a one-character suffix.
				viewPointNum.setText(mission.getWinNum() + "勝");
         
				return rowView;
    }
}
