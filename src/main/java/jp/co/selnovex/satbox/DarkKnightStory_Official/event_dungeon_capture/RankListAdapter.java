/*
 * Shows a list of RankEntry objects as rows, writing the rank followed by a period and the player
 * name. The same list goes to ArrayAdapter, so its positions match this list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class RankListAdapter
  extends ArrayAdapter
{
  private List items;
  private LayoutInflater inflater;
  private int rowLayoutId;
  
  public RankListAdapter(Context context, List mList)
  {
    super(context, R.layout.row_event_dungeon_capture_person, mList);
    this.items = mList;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.rowLayoutId = R.layout.row_event_dungeon_capture_person;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused and overwritten, and a new one is inflated only when none is given.
    // Each element must be a RankEntry for the cast below.
    View view = convertView;
    if (convertView == null) {
      view = this.inflater.inflate(this.rowLayoutId, null);
    }
    RankEntry entry = (RankEntry)this.items.get(position);
    ((TextView)view.findViewById(R.id.event_eb_p_text_rank_no)).setText(String.valueOf(entry.getRank()) + ".");
    ((TextView)view.findViewById(R.id.event_eb_p_text_player_name)).setText(entry.getPlayerName());
    return view;
  }
}
