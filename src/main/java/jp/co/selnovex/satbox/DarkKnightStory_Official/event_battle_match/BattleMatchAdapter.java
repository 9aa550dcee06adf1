/*
 * Fills each row of a ranking list from a BattleMatchEntry: rank, player name, achievement title
 * with a colour, win count, and a highlight on the player's own row. The list may pass in a
 * recycled row, so getView sets the title colour and the row background on every call, never in
 * only one branch. Otherwise a reused row would keep the colour or highlight of whatever entry it
 * showed before.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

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

public final class BattleMatchAdapter extends ArrayAdapter {

    /**
     * The same list given to the superclass; getView casts each item to BattleMatchEntry, so it
     * must hold only that type.
     */
    private List entries;
    private LayoutInflater inflater;
    private int rowLayoutId;
    
    public BattleMatchAdapter(Context context, List entries) {
        super(context, R.layout.row_battle_match_person, entries);
        this.entries = entries;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rowLayoutId = R.layout.row_battle_match_person;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {

        // A new row is inflated only when the list passes no recycled one; otherwise the passed
        // row is refilled in place.
        if (row == null) {
            row = inflater.inflate(rowLayoutId, null);
        }

        BattleMatchEntry entry = (BattleMatchEntry)entries.get(position);

        TextView rankLabel = (TextView)row.findViewById(R.id.ranking_no);
        rankLabel.setText(String.valueOf(entry.getRank()));

        TextView nameLabel = (TextView)row.findViewById(R.id.player_name);
        nameLabel.setText(entry.getName());

        TextView achieveLabel = (TextView)row.findViewById(R.id.player_achieve);
        // Must be a valid index into Achievements.names, or the lookup below throws
        // ArrayIndexOutOfBoundsException.
        int achieveIndex = entry.getAchieveIndex();
        achieveLabel.setText(Achievements.names[achieveIndex]);
        // Colour priority: a title found in Achievements.emptyList gets deep pink; otherwise one
        // found in rareTitles gets magenta; otherwise it gets white. The white case clears a
        // colour left on a recycled row.
        boolean setColor = false;
		for(int i=0;i<Achievements.emptyList.length;i++){
			if(Achievements.emptyList[i].equals(Achievements.names[achieveIndex])){
				achieveLabel.setTextColor(Color.rgb(0xc7, 0x15, 0x85));
				setColor = true;
			}
		}
		if(!setColor){
			for(int i=0;i<Achievements.rareTitles.length;i++){
				if(Achievements.rareTitles[i].equals(Achievements.names[achieveIndex])){
					achieveLabel.setTextColor(Color.rgb(0xff, 0x00, 0xff));
					setColor = true;
				}
			}
		}
		if(!setColor){
			achieveLabel.setTextColor(Color.WHITE);
		}

        TextView winNumLabel = (TextView)row.findViewById(R.id.player_win_num);
        winNumLabel.setText(String.valueOf(entry.getWinNum() + "勝"));

        LinearLayout layout = (LinearLayout)row.findViewById(R.id.row_back_layout);
        // The player's own row gets gray at alpha 0x80, about half opacity; other rows get alpha
        // 0, which clears a highlight left on a recycled row.
        if (entry.isMine()) {
            layout.setBackgroundColor(Color.argb(0x80, 0x96, 0x96, 0x96));
        } else {
            layout.setBackgroundColor(Color.argb(0x00, 0x96, 0x96, 0x96));
        }
        
        return row;
    }
}
