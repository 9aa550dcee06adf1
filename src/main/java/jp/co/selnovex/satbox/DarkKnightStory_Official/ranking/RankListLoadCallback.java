/*
 * Handles the ranking list download for GameRankBattleWin. On success it decodes each ScoreEntry
 * from the request results into a BattleWinEntry for the list adapter. It also appends data3 and
 * data4 to parallel lists that RankItemClickListener reads by row position. On failure it only
 * shows a toast, and the progress dialog is hidden in both cases.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankListLoadCallback implements ScoreCallback {

	final GameRankBattleWin activity;

	RankListLoadCallback(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final void onResult(boolean flag) {
		activity.imageView = (ImageView)activity.findViewById(R.id.rankname);
		Object toast = null;

		if(flag) {
			toast = Toast.makeText(activity, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
			List list = activity.request.getResults();
			// If the results are null, no list is built, but progress is still hidden and the
			// success toast is still shown.
			if(list != null) {
				ArrayList arraylist = new ArrayList();
				Iterator iterator = list.iterator();
				// Rank number, incremented before use, so the first entry gets rank 1.
				int i = 0;

				while(iterator.hasNext()) {
					ScoreEntry scoreentry = (ScoreEntry)iterator.next();
					i++;
					String name = scoreentry.getName();
					Long data1 = scoreentry.getData1();
					long data2 = scoreentry.getData2();
					long data3 = scoreentry.getData3();
					long data4 = scoreentry.getData4();
					// Takes the last two digits of data2, so 503 gives 3.
					int emblemIndex = (int)(data2 % 100L);
					// data1 holds two values: the lower eight digits and the digits above them
					long loseCount = data1.longValue() % 100000000L;
					// For example, 1200000034 gives winCount 12 and loseCount 34.
					Long winCount = Long.valueOf(data1.longValue() / 100000000L);
					// Entries for which hasAllEquipment holds shift the emblem index by 4, so 3
					// becomes 7.
					if(GameRankBattleWin.hasAllEquipment(data3, data4))
						emblemIndex += 4;
					// Appended in the same order as arraylist, so the list positions match the
					// adapter rows.
					activity.entries.add(Long.valueOf(data3));
					activity.rankEntries.add(Long.valueOf(data4));
					arraylist.add(new BattleWinEntry(i, emblemIndex, name, winCount, Long.valueOf(loseCount)));
				}

				activity.listView = (ListView)activity.findViewById(R.id.ranklistview);
				activity.listView.setAdapter(new BattleWinListAdapter(activity, arraylist));
				activity.listView.setOnItemClickListener(new RankItemClickListener(this));
			}
			GameRankBattleWin.hideProgressDialog(activity);
		} else {
			toast = Toast.makeText(activity, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG);
			GameRankBattleWin.hideProgressDialog(activity);
		}
		((Toast) (toast)).show();
	}
}
