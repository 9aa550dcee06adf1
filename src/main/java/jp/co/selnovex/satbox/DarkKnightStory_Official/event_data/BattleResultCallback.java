/*
 * Handles the result of the one-entry fetch that EventDataActivity.onCreate starts. On success it
 * copies the first entry's four data values into the play view's win counts. On failure it shows a
 * toast and sets all four counts to zero. In both cases it dismisses the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleResultCallback implements ScoreCallback {

	final EventDataActivity activity;

	BattleResultCallback(EventDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			// Results are read through the activity's battleRequest field, so that field must
			// still hold the request that reported this result.
			List results = activity.battleRequest.getResults();
			if (activity.playView != null){
				// Only element 0 is read because the request was sized with setRankCount(1).
				activity.playView.setViewport(((ScoreEntry)results.get(0)).getData1(), ((ScoreEntry)results.get(0)).getData2(), ((ScoreEntry)results.get(0)).getData3(), ((ScoreEntry)results.get(0)).getData4());
			}
		} else {
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			if (activity.playView != null){
				activity.playView.setViewport(0, 0, 0, 0);
			}
		}
		// The progress dialog is dismissed on both paths, so the spinner shown before the fetch
		// always goes away.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
};
