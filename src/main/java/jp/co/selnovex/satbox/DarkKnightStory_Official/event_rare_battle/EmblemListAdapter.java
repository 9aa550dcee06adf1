/*
 * Binds EmblemEntry objects to rows of the per-emblem ranking layout, filling in rank, name,
 * achievement title and points and shading the local player's row; unlike the overall rank rows,
 * these rows get no emblem image.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

public final class EmblemListAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    private int layoutId;
    private int emblemIds[] = {
        R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4, R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
    };
    /**
     * The same list handed to the ArrayAdapter superclass; getView reads its rows from it by
     * position.
     */
    private List emblemEntries;

    public EmblemListAdapter(Context context, List list)
    {
        super(context, R.layout.row_event_rare_battle_emblem, list);
        emblemEntries = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_event_rare_battle_emblem;
    }

	@Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        // A recycled row is reused as is, and each field set below is overwritten, so no value
        // leaks from the entry it showed before.
        if(view1 == null)
            view1 = inflater.inflate(layoutId, null);
        EmblemEntry emblementry = (EmblemEntry)emblemEntries.get(i);
        TextView textview = (TextView)view1.findViewById(R.id.ranking_no);
        textview.setText(String.valueOf(emblementry.getRank()));
        TextView textview1 = (TextView)view1.findViewById(R.id.player_name);
        textview1.setText(emblementry.getName());
        TextView textview2 = (TextView)view1.findViewById(R.id.player_achieve);
        // The achievement index must lie within Achievements.names.
        textview2.setText(Achievements.names[emblementry.getAchieve()]);
        TextView textview3 = (TextView)view1.findViewById(R.id.player_win_num);
        // Points are shown with a P suffix, so 25 becomes 25P.
        String s3 = (new StringBuilder(String.valueOf(String.valueOf(emblementry.getWinCount())))).append("P").toString();
        textview3.setText(s3);
        LinearLayout linearlayout = (LinearLayout)view1.findViewById(R.id.row_back_layout);
        // Both branches set the background so that a reused highlighted view is cleared:
        // half-transparent gray for the player, fully transparent otherwise.
        if(emblementry.isHighlighted())
        {
            linearlayout.setBackgroundColor(Color.argb(128, 150, 150, 150));
        } else
        {
            linearlayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
        return view1;
    }

}
