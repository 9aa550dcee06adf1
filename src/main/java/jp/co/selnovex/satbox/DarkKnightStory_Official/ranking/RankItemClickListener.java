/*
 * Row click handler installed by RankListLoadCallback. It records the clicked list view on the
 * activity and opens the status dialog for that row.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class RankItemClickListener implements AdapterView.OnItemClickListener {

	final RankListLoadCallback callback;

	RankItemClickListener(RankListLoadCallback ranklistloadcallback) {
		callback = ranklistloadcallback;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		callback.activity.listView = (ListView)adapterview;
		// Row position i indexes entries and rankEntries, which RankListLoadCallback fills in row
		// order with each entry's data3 and data4.
		GameRankBattleWin.showStatusDialog(callback.activity, (Long)callback.activity.entries.get(i), (Long)callback.activity.rankEntries.get(i));
	}
}
