/*
 * Callback for the jewel ranking download: on success it turns each returned score into a display
 * row, fills the screen's parallel entries and pendingEntries lists, and installs the adapter and
 * row click listener. A toast reports success or failure in both cases. The row click listener
 * depends on those two lists staying aligned with the adapter rows.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class JewelRankListCallback implements ScoreCallback {

	@Override
	public final void onResult(boolean result) {
		// The header image view is looked up on every result, success or failure.
		jewel.headerImage = (ImageView)jewel.findViewById(R.id.rankname);
		Toast toast;
		if (result) {
			toast = Toast.makeText(jewel, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
			List<ScoreEntry> list = jewel.dataRequest.getResults();
			// A null result list still shows the success toast but builds no list.
			if (list != null) {
				List<JewelEntry> list2 = new ArrayList<JewelEntry>();
				int i = 0;
				for (ScoreEntry scoreentry : list) {
					scoreentry.getName();
					long jewelCount = scoreentry.getData1();
					long packed = scoreentry.getData2();
					long data3 = scoreentry.getData3();
					long data4 = scoreentry.getData4();
					// The packed value holds two numbers: low two digits and the rest
					int lowPart = (int)packed % 100;
					int highPart = (int)packed / 100;
					// These two appends run once per row, in the same order as list2, which keeps
					// indexes aligned for JewelRankItemClickListener.
					jewel.entries.add(Long.valueOf(data3));
					jewel.pendingEntries.add(Long.valueOf(data4));
					// Rank is the 1-based position in the server's result order, so the first
					// score becomes rank 1.
					list2.add(new JewelEntry(i + 1, lowPart, scoreentry.getName(), jewelCount, highPart));
					i++;
				}

				JewelListAdapter dragonlistadapter = new JewelListAdapter(jewel, list2);
				jewel.rankList = (ListView)jewel.findViewById(R.id.ranklistview);
				jewel.rankList.setAdapter(dragonlistadapter);
				// The listener receives this callback so it can reach the screen's entries and
				// pendingEntries lists.
				jewel.rankList.setOnItemClickListener(new JewelRankItemClickListener(this));
			}
		} else {
			toast = Toast.makeText(jewel, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	JewelRankListCallback(final GameRankJewel jewel) {
		this.jewel = jewel;
	}

	final GameRankJewel jewel;
}
