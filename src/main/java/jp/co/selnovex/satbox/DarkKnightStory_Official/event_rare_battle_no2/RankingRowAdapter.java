/*
 * Builds the rows of the overall event ranking list from RankingEntry objects. Each row shows the
 * rank, an emblem icon chosen by the entry type, the name, the achievement name and the points,
 * and the player's own row gets a shaded background. RankingListCallback creates the adapter and
 * binds it to ranklistview.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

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

public final class RankingRowAdapter extends ArrayAdapter {

    private List entries;
    /**
     * getType indexes this table, so it must be in the range 0 to 7. Types 0 to 3 select the plain
     * mini emblems and 4 to 7 select the _dp variants.
     */
    private int emblemIds[] = {
        R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4, R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
    };
    private LayoutInflater inflater;
    private int layoutId;

    public RankingRowAdapter(Context context, List list) {
        super(context, R.layout.row_event_rare_battle_no2, list);
        entries = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_event_rare_battle_no2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row view is reused as it is. Every field below is rewritten so that nothing
        // from the previous entry stays on screen.
        if (view == null)
            view = inflater.inflate(layoutId, null);
        RankingEntry rankingentry = (RankingEntry)entries.get(i);
        ((TextView)view.findViewById(R.id.ranking_no)).setText(String.valueOf(rankingentry.getRank()));
        ((ImageView)view.findViewById(R.id.emblem)).setBackgroundResource(emblemIds[rankingentry.getType()]);
        ((TextView)view.findViewById(R.id.player_name)).setText(rankingentry.getName());
        ((TextView)view.findViewById(R.id.player_achieve)).setText(Achievements.names[rankingentry.getAchieve()]);
        ((TextView)view.findViewById(R.id.player_win_num)).setText((new StringBuilder(String.valueOf(String.valueOf(rankingentry.getWinCount())))).append("P").toString());
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.row_back_layout);
        // Both branches set a background. Without the else branch, a recycled row that once held
        // the player's entry would keep its grey shade.
        if (rankingentry.isHighlighted())
            linearlayout.setBackgroundColor(Color.argb(128, 150, 150, 150));
        else
            linearlayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        return view;
    }
}
