/*
 * Binds a list of DayEntry objects to row_day rows for an Android list view. The constructor
 * passes the list to ArrayAdapter and keeps the same reference, which getView indexes by position.
 * Each call reuses the recycled row or inflates a new one, then writes the rank, emblem, name,
 * year, day and kill count into it.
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

public final class DayListAdapter extends ArrayAdapter
{

	private List entries;
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * Public because every entry class clamps its emblem index against this array's length, so
	 * changing its size changes the bound for all of them.
	 */
	public static final int emblems[] = {
		R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4,
		R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
	};

	public DayListAdapter(Context context, List list)
	{
		super(context, R.layout.row_day, list);
		entries = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutId = R.layout.row_day;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if(view == null)
			view1 = inflater.inflate(layoutId, null);
		else
			view1 = view;
		// Position i must be below the size of the caller's list. The day text is prefixed with
		// two spaces, so day "5" is shown as "  5".
		DayEntry dayentry = (DayEntry)entries.get(i);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(dayentry.getRank()));
		((ImageView)view1.findViewById(R.id.emblem)).setBackgroundResource(emblems[dayentry.getEmblemIndex()]);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(dayentry.getRank()));
		((TextView)view1.findViewById(R.id.txtName)).setText(dayentry.getName());
		((TextView)view1.findViewById(R.id.txtYear)).setText(dayentry.getYear());
		((TextView)view1.findViewById(R.id.txtDay)).setText((new StringBuilder()).append("  ").append(dayentry.getDay()).toString());
		((TextView)view1.findViewById(R.id.txtKill)).setText(String.valueOf(dayentry.getKill()));
		// All fields are rewritten, so nothing from the previous use of a recycled row remains.
		return view1;
	}
}
