/*
 * Turns the emblem ranking result into numbered rows, attaches them to the list inside the stored
 * emblem dialog view, and then shows that dialog. On failure it shows a short toast and never
 * shows the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture.RankEntry;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankLoadListener implements ScoreCallback {
	RankLoadListener(EventMissionEmblemActivity activity) {
		super();
		this.activity = activity;
	}

	final EventMissionEmblemActivity activity; 

	@Override
	public final void onResult(boolean isSuccess) {
		if(isSuccess){
			// The task is read from the activity when the answer arrives, not kept at
			// construction.
			List results = activity.battleRequest.getResults();

			// Null results leave the dialog unshown and the old rankList unchanged.
			if(results != null){
				activity.rankList = new ArrayList();
				String playerName;
				long  emblemCount;

				// Ranks follow the returned order and start at 1: the first entry becomes rank 1
				// and the twentieth becomes rank 20.
				int rank = 0;
				for(ScoreEntry entry: (List<ScoreEntry>) results){
					playerName  = entry.getName();
					emblemCount = entry.getData1();
					// The data1 value is narrowed to int as the entry's emblem count.
					activity.rankList.add(new RankEntry(rank + 1,playerName, (int)emblemCount));
					rank++;
				}
				EmblemBattleRankAdapter adapter = new EmblemBattleRankAdapter(
						activity, 
						activity.rankList
						);
				ListView listView = (ListView)activity.dialogView.
						findViewById(R.id.event_emblem_battle_rank_listview);
				listView.setAdapter(adapter);
				// The dialog first appears here, after the list view has its adapter.
				activity.emblemDialogBuilder.show();

			}
		}else{
			Toast.makeText(activity, activity.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
		}
	}
}
