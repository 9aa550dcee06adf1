/*
 * Handles the 20-entry ranking fetch started by EventDataActivity.showEmblemDialog. On success it
 * turns each ScoreEntry into a numbered RankRow, binds the rows to the dialog's list view and
 * shows the emblem dialog. On failure it shows a short toast. In both cases it dismisses the
 * progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankListCallback implements ScoreCallback {

	final EventDataActivity activity;

	RankListCallback(EventDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success) {
        if (success) {
			List results = activity.battleRequest.getResults();
			// A null result list shows no dialog, but the progress dialog is still dismissed
			// below.
			if (results != null){
				activity.rankList = new ArrayList();
				// Ranks follow the returned order starting at 1, so the third entry becomes rank
				// 3.
				int i = 0;
				Iterator iter = results.iterator();
					while(iter.hasNext()) {
						ScoreEntry entry = (ScoreEntry) iter.next();
						String name = entry.getName();
						long data = entry.getData1();
						// The row's score is the entry's getData1 cast to int.
						activity.rankList.add(new RankRow(i+1, name, (int)data));
						i++;
					}
				
				RankAdapter rankAdapter = new RankAdapter(activity,activity.rankList);
				// The list view lives in the view inflated by showEmblemDialog, which must run
				// before this callback.
				ListView rankView = (ListView) activity.emblemDialogView.findViewById(R.id.event_emblem_battle_rank_listview);
				rankView.setAdapter(rankAdapter);
				// Each call to show() on the builder creates a new dialog from it.
				activity.emblemDialogBuilder.show();			
			}
        }else {
            Toast.makeText(activity, activity.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
        }
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
};
