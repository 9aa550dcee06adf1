/*
 * Binds a list of rank entries to rows of a leaderboard list. Each row shows a rank number
 * followed by a period, a player name, and a win count followed by a fixed suffix character. A
 * recycled row view is reused when one is given; otherwise a new row is inflated.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture.RankEntry;

public final class EmblemBattleRankAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private int rowLayoutId;
	private List items;

	public EmblemBattleRankAdapter(Context context_, List list) {
		super(context_, R.layout.row_event_emblem_battle_person, list);
		items = list;
		inflater = (LayoutInflater)context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowLayoutId = R.layout.row_event_emblem_battle_person;
	}

	@Override
	public View getView(int position, View convertView_, ViewGroup parent) {
		View rowView = convertView_;
		if (rowView == null) {
			rowView = inflater.inflate(rowLayoutId, null);
		}

		// The list is held raw, so every item must be a RankEntry or this cast throws
		// ClassCastException.
		RankEntry entry = (RankEntry) items.get(position);

		TextView rankText = (TextView) rowView.findViewById(R.id.event_eb_p_text_rank_no);
		rankText.setText(String.valueOf(entry.getRank()) + ".");

		TextView nameText = (TextView) rowView.findViewById(R.id.event_eb_p_text_player_name);
		nameText.setText(entry.getPlayerName());

		TextView winText = (TextView) rowView.findViewById(R.id.event_eb_p_text_win_num);
		winText.setText(String.valueOf(entry.getWinCount()) + "\u52dd");

		return rowView;
	}
}
