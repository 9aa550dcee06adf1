/*
 * Completes the ranking dialog that EventBattleRoyaleActivity.showResultDialog built. On success
 * it turns each fetched ScoreEntry into a RoyalePerson, sets a RoyalePersonAdapter on the dialog's
 * list and shows the dialog. On failure it only shows a short toast. In both cases it dismisses
 * the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

// ランキング取得完了後のコールバック.
final class RankLoadCallback implements ScoreCallback {

	final EventBattleRoyaleActivity activity;
	
	RankLoadCallback(final EventBattleRoyaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final boolean success) {

		if(success) {
			// ランキング取得に成功.
			List entries = activity.battleRequest.getResults();
	        // When the results are null the dialog is not shown, but the progress dialog is still
	        // dismissed below.
	        if(entries != null) {
	        	// A new list replaces the previous result, so reopening the dialog never keeps
	        	// rows from an earlier fetch.
	        	activity.rankEntries = new ArrayList();

	        	int count = 0;
	        	Iterator it = entries.iterator();
	        	while (it.hasNext()) {
	        		RoyalePerson person;
	        		ScoreEntry entry = (ScoreEntry)it.next();

		            String name = entry.getName();
		            long data1 = entry.getData1();
		            long data2 = entry.getData2();
		            // 総合ランキング以外では2つ目の値を表示しない.
		            if (activity.playView.getSelectedMode() != 7) {
		            	data2 = -1;
		            }
		         
		            // Rank is 1-based in fetch order; for example, the third entry gets rank 3.
		            // Both values are cast to int.
		            person = new RoyalePerson(count + 1, name, (int)data1, (int)data2);
		            activity.rankEntries.add(person);
		            count++;
	        	}

	        	RoyalePersonAdapter adapter = new RoyalePersonAdapter(activity, activity.rankEntries);
	        	ListView listView = (ListView)activity.resultView.findViewById(R.id.event_battle_royale_rank_listview);
	            listView.setAdapter(adapter);
	        	activity.dialogBuilder.show();
	        }
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
		else {
			// 通信に失敗.

			Toast.makeText(activity, activity.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();

			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}
}
