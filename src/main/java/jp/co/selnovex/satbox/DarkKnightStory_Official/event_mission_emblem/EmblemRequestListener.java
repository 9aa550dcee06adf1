/*
 * Receives the answer to the single-rank score request that the activity starts when it opens, and
 * passes the four values of the first entry into the play view as the battle result. On failure it
 * shows a toast and passes zeros instead.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class EmblemRequestListener implements ScoreCallback {
	EmblemRequestListener(
			EventMissionEmblemActivity activity) {
		super();
		this.activity = activity;
		// The task this listener is set on, kept because an emblem tap can replace battleRequest
		// before that task answers.
		this.request = activity.battleRequest;
	}

	final EventMissionEmblemActivity activity; 
	final ScoreFetchTask request;
	@Override
	public final void onResult(boolean isSuccess) {
		if(isSuccess){
			// Only entry 0 is read, because onCreate asks this request for one rank.
			List results = request.getResults();

			// playView is set to null in onDestroy, so an answer that arrives after the screen is
			// gone skips the view update.
			if (activity.playView != null){
				activity.playView.setBattleResult(
						((ScoreEntry) results.get(0)).getData1(), 
						((ScoreEntry) results.get(0)).getData2(),
						((ScoreEntry) results.get(0)).getData3(),
						((ScoreEntry) results.get(0)).getData4()
						);
			}
		}else{
			Toast.makeText(activity, R.string.battle_server_false,Toast.LENGTH_LONG).show();
			if(activity.playView != null){
				// Zeros stand in for the four values so the view still gets a result when the
				// server call fails.
				activity.playView.setBattleResult(0,0,0,0);
			}
		}
	}
}
