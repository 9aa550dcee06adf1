/*
 * Item click listener tied to the rare monster ranking screen; its handler does nothing with the
 * clicked row.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;

final class RareMonItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	RareMonItemClickListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}
