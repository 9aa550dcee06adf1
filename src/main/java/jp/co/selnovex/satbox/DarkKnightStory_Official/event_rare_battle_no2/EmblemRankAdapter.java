/*
 * Builds the rows of one emblem's ranking list from EmblemRankEntry objects for the emblem ranking
 * dialog. Each row shows the entry's rank, name, achievement name and points, and the player's own
 * row gets a shaded background. EmblemRankDialogRunnable creates one adapter for each dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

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

public final class EmblemRankAdapter extends ArrayAdapter {

    private List entries;
    /**
     * Icons are indexed by emblem type. Slots 0 to 3 hold the plain mini emblems and slots 4 to 7
     * hold the _dp variants.
     */
    private int emblemIds[] = {
        R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4, R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
    };
    private LayoutInflater inflater;
    private int layoutId;

    public EmblemRankAdapter(Context context, List list) {
        super(context, R.layout.row_event_rare_battle_emblem_no2, list);
        entries = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_event_rare_battle_emblem_no2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row view is reused as it is. Every field below is rewritten so that nothing
        // from the previous entry stays on screen.
        if (view == null)
            view = inflater.inflate(layoutId, null);
        EmblemRankEntry emblemrankentry = (EmblemRankEntry)entries.get(i);
        ((TextView)view.findViewById(R.id.ranking_no)).setText(String.valueOf(emblemrankentry.getRank()));
        ((TextView)view.findViewById(R.id.player_name)).setText(emblemrankentry.getName());
        ((TextView)view.findViewById(R.id.player_achieve)).setText(Achievements.names[emblemrankentry.getAchieve()]);
        ((TextView)view.findViewById(R.id.player_win_num)).setText((new StringBuilder(String.valueOf(String.valueOf(emblemrankentry.getWinCount())))).append("P").toString());
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.row_back_layout);
        // Both branches set a background. Without the else branch, a recycled row that once held
        // the player's entry would stay grey.
        if (emblemrankentry.isHighlighted())
            linearlayout.setBackgroundColor(Color.argb(128, 150, 150, 150));
        else
            linearlayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        return view;
    }
}
