/*
 * Binds ranking rows for a list view in the same way as the emblem adapter, but with
 * RareBattleRankEntry items and the row_event_rare_battle_no2 layout. It also shows an emblem
 * image for each player. For each position it reads the entry from the constructor's list and
 * fills the rank, emblem, name, achievement and win-count views, then sets the row background.
 * Recycled rows have every one of these rewritten.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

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

public final class RareBattleRankAdapter extends ArrayAdapter {
    /**
     * Emblem drawables are looked up by an entry's emblemIndex, so valid indices run from 0 to 7;
     * index 5, for example, picks mini_emblem2_dp.
     */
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
    private List entries;
    private LayoutInflater inflater;
    private int layoutId;

    public RareBattleRankAdapter(Context context, List list) {
        super(context, R.layout.row_event_rare_battle_no2, list);
        this.entries = list;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = R.layout.row_event_rare_battle_no2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // Inflates only when no recycled row is offered, since a reused view already has this
        // layout's child views.
        if (view == null)
            view = inflater.inflate(layoutId, null);
        RareBattleRankEntry entry = (RareBattleRankEntry)entries.get(i);
        ((TextView)view.findViewById(R.id.ranking_no)).setText(String.valueOf(entry.getRank()));
        ImageView emblemView = (ImageView)view.findViewById(R.id.emblem);
        // The emblem is set as the view's background, not its image source. An emblemIndex outside
        // 0 to 7 throws ArrayIndexOutOfBoundsException.
        emblemView.setBackgroundResource(emblemIds[entry.getEmblemIndex()]);
        TextView nameView = (TextView)view.findViewById(R.id.player_name);
        nameView.setText(entry.getPlayerName());
        TextView achieveView = (TextView)view.findViewById(R.id.player_achieve);
        achieveView.setText(Achievements.names[entry.getAchieveIndex()]);
        TextView winNumView = (TextView)view.findViewById(R.id.player_win_num);
        // A win count of 7, for example, is shown as "7P".
        winNumView.setText((new StringBuilder(String.valueOf(String.valueOf(entry.getWinCount())))).append("P").toString());
        // Both branches below set a colour, so a recycled row does not keep the highlight of an
        // earlier entry.
        LinearLayout backLayout = (LinearLayout)view.findViewById(R.id.row_back_layout);
        // Highlighted rows get a translucent grey background
        if (entry.isHighlighted())
            backLayout.setBackgroundColor(Color.argb(128, 150, 150, 150));
        else
            backLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        return view;
    }
}
