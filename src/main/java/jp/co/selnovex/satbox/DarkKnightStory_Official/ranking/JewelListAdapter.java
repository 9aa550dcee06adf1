/*
 * Binds JewelEntry objects to row_jewel rows for an Android list view. getView reuses the recycled
 * row when it is given one, reads the entry at the requested position from the list passed to the
 * constructor, and fills in the rank, emblem, name and level. It also writes the jewel amount with
 * comma separators added by hand and a " Jw" suffix.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class JewelListAdapter extends ArrayAdapter
{

	/**
	 * Four emblem drawables, indexed by JewelEntry.getEmblemIndex.
	 */
	private int emblems[] = {
		R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4
	};
	private List entries;
	private LayoutInflater inflater;
	private int layoutId;

	public JewelListAdapter(Context context, List list)
	{
		super(context, R.layout.row_jewel, list);
		entries = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutId = R.layout.row_jewel;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if(view == null)
			view1 = inflater.inflate(layoutId, null);
		else
			view1 = view;
		// Position i indexes the caller's list directly and must be below its size.
		JewelEntry jewelentry = (JewelEntry)entries.get(i);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(jewelentry.getRank()));
		((ImageView)view1.findViewById(R.id.emblem)).setBackgroundResource(emblems[jewelentry.getEmblemIndex()]);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(jewelentry.getRank()));
		((TextView)view1.findViewById(R.id.txtName)).setText(jewelentry.getName());
		NumberFormat numberformat = NumberFormat.getInstance();
		numberformat.setGroupingUsed(true);
		numberformat.setMinimumFractionDigits(4);
		TextView textview = (TextView)view1.findViewById(R.id.txtJewel);
		// Insert thousands separators by hand
		String s = String.valueOf(jewelentry.getJewel());
		// A value of seven or more digits first gets a comma six places from the right, so 1234567
		// becomes "1,234567".
		if(s.length() >= 7)
			s = (new StringBuffer(s)).insert(s.length() - 6, ",").toString();
		// Then any string of four or more characters gets a comma three places from the right.
		// That turns "1,234567" into "1,234,567" and 4500 into "4,500", while 999 is left
		// unchanged.
		if(s.length() >= 4)
			s = (new StringBuffer(s)).insert(s.length() - 3, ",").toString();
		textview.setText((new StringBuilder(String.valueOf(s))).append(" Jw").toString());
		((TextView)view1.findViewById(R.id.txtLevel)).setText(String.valueOf(jewelentry.getLevel()));
		// The row is returned with every field overwritten for this entry.
		return view1;
	}
}
