/*
 * List adapter that renders RankRow items into rows of the person-ranking layout. Each row shows
 * the rank followed by a period, the player's name, and the score followed by a fixed suffix
 * character. The list passed in is kept both here and in ArrayAdapter, so a position indexes the
 * same row in each.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class RankAdapter extends ArrayAdapter {
    private int layoutRes;
    private LayoutInflater inflater;
    private List rows;

    public RankAdapter(Context context, List rows) {
		super(context, R.layout.row_event_emblem_battle_person, rows);
		this.rows = rows;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutRes = R.layout.row_event_emblem_battle_person;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused when given; only when none is given is a fresh view
        // inflated, without a parent.
        if (convertView == null) {
        	convertView = inflater.inflate(layoutRes, null);
        }

        // Each element must be a RankRow, or this cast throws.
        RankRow row = (RankRow) rows.get(position);

        TextView report = (TextView)convertView.findViewById(R.id.event_eb_p_text_rank_no);
        // Example: rank 3 is shown as "3.".
        report.setText(String.valueOf(row.getRank()) + ".");
        report = (TextView) convertView.findViewById(R.id.event_eb_p_text_player_name);
        report.setText(row.getName());
        report = (TextView) convertView.findViewById(R.id.event_eb_p_text_win_num);
        // The score gets a fixed one-character suffix, for example 12 followed by that character.
        report.setText(String.valueOf(row.getScore()) + "\u52dd");
        return convertView;
    }

}
