/*
 * Binds ranking rows for a list view. For each position it reads a RareBattleEmblemRankEntry from
 * the list given to the constructor. It shows the entry's rank, player name, achievement title and
 * win count in a row inflated from row_event_rare_battle_emblem_no2. Rows can be recycled, so each
 * call rewrites every bound text and the background colour.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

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

public final class RareBattleEmblemRankAdapter extends ArrayAdapter {
    private int[] emblemIds = {
        R.drawable.mini_emblem1,
        R.drawable.mini_emblem2,
        R.drawable.mini_emblem3,
        R.drawable.mini_emblem4,
        R.drawable.mini_emblem1_dp,
        R.drawable.mini_emblem2_dp,
        R.drawable.mini_emblem3_dp,
        R.drawable.mini_emblem4_dp,
    };
    /**
     * This is the same list handed to the superclass. getView indexes it by row position and casts
     * each item to RareBattleEmblemRankEntry, so it must hold only that type.
     */
    private List entries;
    private LayoutInflater inflater;
    private int layoutId;

    public RareBattleEmblemRankAdapter(Context context, List list) {
        super(context, R.layout.row_event_rare_battle_emblem_no2, list);
        this.entries = list;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = R.layout.row_event_rare_battle_emblem_no2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // A non-null view is a recycled row of this layout, so inflation happens only when none is
        // offered.
        if (view == null)
            view = inflater.inflate(layoutId, null);
        RareBattleEmblemRankEntry entry = (RareBattleEmblemRankEntry)entries.get(i);
        ((TextView)view.findViewById(R.id.ranking_no)).setText(String.valueOf(entry.getRank()));
        ((TextView)view.findViewById(R.id.player_name)).setText(entry.getPlayerName());
        ((TextView)view.findViewById(R.id.player_achieve)).setText(Achievements.names[entry.getAchieveIndex()]);
        TextView winNumView = (TextView)view.findViewById(R.id.player_win_num);
        // The win count is shown with a P suffix, so 12 becomes "12P".
        winNumView.setText((new StringBuilder(String.valueOf(String.valueOf(entry.getWinCount())))).append("P").toString());
        // Both branches below set a colour because a recycled row may still carry the grey of an
        // entry that was highlighted earlier.
        LinearLayout backLayout = (LinearLayout)view.findViewById(R.id.row_back_layout);
        // Highlighted rows get a translucent grey background
        if (entry.isHighlighted())
            backLayout.setBackgroundColor(Color.argb(128, 150, 150, 150));
        else
            backLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        return view;
    }
}
