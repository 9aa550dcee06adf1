/*
 * Fills each battle ranking row from a BattleRankEntry with a name, a wins and losses label, an
 * emblem and up to ten stars. The stats value packs wins above losses, and the appearance value
 * packs a level and a type. The row's VS button sends its tap to the parent ListView as an item
 * click, and getView records that parent for it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class BattleListAdapter extends ArrayAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	private int rowLayout;
	/**
	 * Overwritten on every getView call; BattleVsClickListener reads it to raise the item click.
	 */
	ViewGroup parentView;

	public BattleListAdapter(Context context0, List items0) {
		super(context0, R.layout.row_battle, items0);
		context = context0;
		items = items0;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		rowLayout = R.layout.row_battle;
	}

	/**
	 * Shows or hides a view with a zero-length alpha animation that keeps its end state.
	 */
	private static void fadeView(ImageView view, boolean visible) {
		if (visible) {
			AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
			fadeIn.setInterpolator(new LinearInterpolator());
			fadeIn.setDuration(0L);
			fadeIn.setFillAfter(true);
			view.startAnimation(fadeIn);
		} else {
			AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
			fadeOut.setInterpolator(new LinearInterpolator());
			fadeOut.setDuration(0L);
			fadeOut.setFillAfter(true);
			view.startAnimation(fadeOut);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		parentView = parent;
		View view;
		if (convertView == null) {
			view = inflater.inflate(rowLayout, null);
		} else {
			view = convertView;
		}
		BattleRankEntry entry;
		entry = (BattleRankEntry) items.get(position);

		((TextView) view.findViewById(R.id.battle_char_name))
				.setText(entry.getName());

		long record = entry.getStats();
		// Example: stats 1200000034 gives 12 wins and 34 losses.
		long losses = record % 100000000L;
		long wins = record / 100000000L;
		((TextView) view.findViewById(R.id.battle_victory_num))
				.setText((new StringBuilder()).append(wins).append("勝")
						.append(losses).append("敗").toString());

		// Example: appearance 200141000000000 loses its low nine digits to become 200141, which
		// gives level 141 and type 2.
		long appearance = entry.getAppearance() / 1000000000L;
		int level = (int) (appearance % 1000L);
		// Stars are (level - 81) / 20, clamped to 1 to 10, so level 141 gives 3. Any level below
		// 121 gives 1, and any level from 281 up gives 10.
		int stars = level - 81;
		stars /= 20;
		if (stars <= 1) {
			stars = 1;
		}
		if (stars >= 11) {
			stars = 10;
		}
		int type = (int) (appearance / 100000L);
		ImageView emblemView = (ImageView) view
				.findViewById(R.id.battle_emblem);
		// Types 1 to 3 pick emblems 2 to 4, and any other type uses emblem 1. A rank of 100 or
		// more picks the _dp image.
		switch (type) {
			case 1:
				if (entry.getRank() >= 100L)
					emblemView.setBackgroundResource(R.drawable.emblem2_dp);
				else
					emblemView.setBackgroundResource(R.drawable.emblem2);
				break;

			case 2:
				if (entry.getRank() >= 100L)
					emblemView.setBackgroundResource(R.drawable.emblem3_dp);
				else
					emblemView.setBackgroundResource(R.drawable.emblem3);
				break;

			case 3:
				if (entry.getRank() >= 100L)
					emblemView.setBackgroundResource(R.drawable.emblem4_dp);
				else
					emblemView.setBackgroundResource(R.drawable.emblem4);
				break;

			default:
				if (entry.getRank() >= 100L)
					emblemView.setBackgroundResource(R.drawable.emblem1_dp);
				else
					emblemView.setBackgroundResource(R.drawable.emblem1);
				break;
		}
		int starIds[];
		ImageView starViews[];

		// The five plain star ids come first, then the five _p ids, so stars six to ten light the
		// _p set.
		starIds = new int[] { R.id.battle_char_rank_star_1,
				R.id.battle_char_rank_star_2, R.id.battle_char_rank_star_3,
				R.id.battle_char_rank_star_4, R.id.battle_char_rank_star_5,
				R.id.battle_char_rank_star_1_p, R.id.battle_char_rank_star_2_p,
				R.id.battle_char_rank_star_3_p, R.id.battle_char_rank_star_4_p,
				R.id.battle_char_rank_star_5_p };
		starViews = new ImageView[10];

		// All ten stars are hidden first, because a recycled row may still show stars from its
		// previous entry.
		for (int iFiller = 0; iFiller < 10; iFiller++) {
			starViews[iFiller] = (ImageView) view.findViewById(starIds[iFiller]);
			fadeView(starViews[iFiller], false);
		}

		for (int d = 0; d < 10; d++)
			if (stars > d) {
				fadeView(starViews[d], true);
			}
		ImageButton vsButton = (ImageButton) view
				.findViewById(R.id.battle_vs_button);
		vsButton.setOnClickListener(new BattleVsClickListener(this,
				position));
		return view;
	}
}
