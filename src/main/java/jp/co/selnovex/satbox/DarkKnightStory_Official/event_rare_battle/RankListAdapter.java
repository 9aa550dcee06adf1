/*
 * Binds RankEntry objects to rows of the overall ranking layout, showing rank, emblem icon, name,
 * achievement title and points, with the local player's row shaded.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

public final class RankListAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Indexes 0 to 3 are the four base emblem icons, and 4 to 7 the matching alternate icons that
     * RankDataCallback selects for a full equipment set by adding four.
     */
    private int emblemIds[] = {
        R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4, R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
    };
    private List rankEntries;

    public RankListAdapter(Context context, List list)
    {
        super(context, R.layout.row_event_rare_battle, list);
        rankEntries = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_event_rare_battle;
    }

	@Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        // A recycled row is refilled in full, including its background, so nothing carries over
        // from its previous entry.
        if(view1 == null)
            view1 = inflater.inflate(layoutId, null);
        RankEntry rankentry = (RankEntry)rankEntries.get(i);
        TextView textview = (TextView)view1.findViewById(R.id.ranking_no);
        textview.setText(String.valueOf(rankentry.getRank()));
        ImageView imageview = (ImageView)view1.findViewById(R.id.emblem);
        // getEmblem must return 0 to 7 to stay inside emblemIds.
        imageview.setBackgroundResource(emblemIds[rankentry.getEmblem()]);
        TextView textview1 = (TextView)view1.findViewById(R.id.player_name);
        textview1.setText(rankentry.getName());
        TextView textview2 = (TextView)view1.findViewById(R.id.player_achieve);
        textview2.setText(Achievements.names[rankentry.getAchieve()]);
        TextView textview3 = (TextView)view1.findViewById(R.id.player_win_num);
        // Points get a P suffix, so 120 shows as 120P.
        String s3 = (new StringBuilder(String.valueOf(String.valueOf(rankentry.getWinCount())))).append("P").toString();
        textview3.setText(s3);
        LinearLayout linearlayout = (LinearLayout)view1.findViewById(R.id.row_back_layout);
        // Highlighted rows get a half-transparent gray background and other rows opaque black,
        // unlike the transparent rows of the per-emblem list.
        if(rankentry.isHighlighted())
        {
            linearlayout.setBackgroundColor(Color.argb(128, 150, 150, 150));
        } else
        {
            linearlayout.setBackgroundColor(Color.argb(255, 0, 0, 0));
        }
        return view1;
    }

}
