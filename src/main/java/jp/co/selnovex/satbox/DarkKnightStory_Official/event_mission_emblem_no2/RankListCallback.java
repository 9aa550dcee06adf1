/*
 * Fills the emblem ranking dialog when its fetch returns. Each entry becomes an EmblemRankEntry
 * with a one-based rank, the list is bound to the dialog's ListView, and the prepared dialog is
 * shown. On failure it shows a short toast and closes the spinner.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankListCallback implements ScoreCallback {
		final EventMissionEmblemActivityNo2 activity;

		RankListCallback(EventMissionEmblemActivityNo2 activity){
			this.activity = activity;
		}

		@Override
		public final void onResult(boolean result)
		{
			if (result) {
				List results = activity.request.getResults();
				if(!(results==null)){
					activity.rankList = new ArrayList<EmblemRankEntry>();
					int count = 0;
					for(Iterator it = results.iterator(); it.hasNext() ;)
					{
						ScoreEntry entry = (ScoreEntry)it.next();
						String name = entry.getName();
						long score = entry.getData1();
						// The rank is the position plus one, so the third entry gets rank 3; its
						// first data value, cast to int, is the score.
						activity.rankList.add(new EmblemRankEntry((count+1),name,(int)score));

						count++;
					}
					EventMissionEmblemRankAdapter rankAdapter = new EventMissionEmblemRankAdapter(activity,activity.rankList);
					// This ListView is inside dialogView, which showEmblemDialog inflated before
					// it started this fetch.
					ListView rankListView = (ListView)activity.dialogView.findViewById(R.id.event_emblem_battle_rank_listview);
					rankListView.setAdapter(rankAdapter);

					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}

					// The builder creates a new dialog from the configured view and shows it after
					// the spinner is gone.
					activity.dialogBuilder.show();



				}

			}
			else
			{ //通信に失敗した場合

				Toast.makeText(activity,
						activity.getString(R.string.battle_server_false),
						Toast.LENGTH_SHORT)
						.show();
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
			}

		}
	}
