/*
 * Binds a list of BattleWinEntry objects to rows of the row_battle_win layout for an Android list
 * view. The constructor gives the same list to ArrayAdapter and also keeps its own reference, so
 * getView reads from the caller's list. Each getView call reuses the recycled row if one is given
 * and otherwise inflates a new one. It then fills in the rank, emblem, name and the win and loss
 * counts.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class BattleWinListAdapter extends ArrayAdapter
{

	/**
	 * Eight emblem drawables indexed by BattleWinEntry.getEmblemIndex, which clamps to this same
	 * length.
	 */
	private int emblems[] = {
		R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4,
		R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
	};
	private List entries;
	private LayoutInflater inflater;
	private int layoutId;

	public BattleWinListAdapter(Context context, List list)
	{
		super(context, R.layout.row_battle_win, list);
		entries = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutId = R.layout.row_battle_win;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if(view == null)
			view1 = inflater.inflate(layoutId, null);
		else
			view1 = view;
		// Position i indexes the caller's list directly, so it must be below that list's size.
		// Each count is shown followed by one fixed suffix character, and a null Long count is
		// shown as the text null.
		BattleWinEntry battlewinentry = (BattleWinEntry)entries.get(i);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(battlewinentry.getRank()));
		((ImageView)view1.findViewById(R.id.emblem)).setBackgroundResource(emblems[battlewinentry.getEmblemIndex()]);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(battlewinentry.getRank()));
		((TextView)view1.findViewById(R.id.txtName)).setText(battlewinentry.getName());
		((TextView)view1.findViewById(R.id.txtWin)).setText((new StringBuilder(String.valueOf(String.valueOf(battlewinentry.getWinCount())))).append("\u52DD").toString());
		((TextView)view1.findViewById(R.id.txtLose)).setText((new StringBuilder(String.valueOf(String.valueOf(battlewinentry.getLoseCount())))).append("\u6557").toString());
		// Every field is rewritten on each call, so a recycled row keeps nothing from the entry it
		// showed before.
		return view1;
	}
}
