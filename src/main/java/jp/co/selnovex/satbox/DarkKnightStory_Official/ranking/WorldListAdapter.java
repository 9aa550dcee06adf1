/*
 * Binds WorldEntry objects to row_world rows for an Android list view. getView reuses a recycled
 * row or inflates one, fills in the rank, emblem, name, achievement and kill count, and colours
 * the achievement text. The colour comes from Achievements.emptyList first, then
 * Achievements.rareTitles, and falls back to white when the title is in neither.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

public final class WorldListAdapter extends ArrayAdapter
{

	private int emblems[] = {
		R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4,
		R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
	};
	private List entries;
	private LayoutInflater inflater;
	private int layoutId;

	public WorldListAdapter(Context context, List list)
	{
		super(context, R.layout.row_world, list);
		entries = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutId = R.layout.row_world;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if(view == null)
			view1 = inflater.inflate(layoutId, null);
		else
			view1 = view;
		// Position i must be below the size of the list given to the constructor.
		WorldEntry worldentry = (WorldEntry)entries.get(i);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(worldentry.getRank()));
		((ImageView)view1.findViewById(R.id.emblem)).setBackgroundResource(emblems[worldentry.getEmblemIndex()]);
		((TextView)view1.findViewById(R.id.txtRankNo)).setText(String.valueOf(worldentry.getRank()));
		((TextView)view1.findViewById(R.id.txtName)).setText(worldentry.getName());
		TextView textview = (TextView)view1.findViewById(R.id.txtAchieve);
		textview.setText(worldentry.getAchievement());
		// Colour the achievement text by the title list it belongs to
		boolean flag = false;
		// The loop does not stop at a match. Any match in emptyList gives the first colour and
		// sets flag, which skips the rareTitles check. A null achievement matches no entry.
		for(int i1 = 0; i1 < Achievements.emptyList.length; i1++)
			if(Achievements.emptyList[i1].equals(worldentry.getAchievement()))
			{
				textview.setTextColor(Color.rgb(199, 21, 133));
				flag = true;
			}

		if(!flag)
		{
			// Runs only when emptyList had no match, so a title found in both lists keeps the
			// first colour.
			for(int k = 0; k < Achievements.rareTitles.length; k++)
				if(Achievements.rareTitles[k].equals(worldentry.getAchievement()))
				{
					textview.setTextColor(Color.rgb(255, 0, 255));
					flag = true;
				}

		}
		// The reset to white is needed because a recycled row would
		// otherwise keep the previous row's colour.
		if(!flag)
			textview.setTextColor(Color.WHITE);
		((TextView)view1.findViewById(R.id.txtKill)).setText(String.valueOf(worldentry.getKill()));
		// The returned row has every field rewritten. A null kill count is shown as the text null.
		return view1;
	}
}
