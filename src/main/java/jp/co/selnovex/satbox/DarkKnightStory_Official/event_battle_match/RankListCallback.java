/*
 * Handles the 200-entry sorted fetch: it finds the player's 1-based position by name, then starts
 * a one-entry fetch handled by RankResultCallback. On failure it shows the rival name with zero
 * data and rank -1 and hides the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class RankListCallback implements ScoreCallback {
		
	final EventBattleMatchActivity activity;

	RankListCallback(EventBattleMatchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(boolean successful) {
		if (successful) {
			List results = activity.request.getResults();
			if (results != null) {
				// 自分のキャラ名と一致する順位を探す
				int i = 0;
				for (ScoreEntry entry : (List<ScoreEntry>)results) {
					i++;
					String name = entry.getName();
					// With rankFirstFlag true every entry is skipped and myRank stays -1;
					// otherwise the last match wins, so a name at positions 3 and 7 gives 7.
					if (activity.rankFirstFlag || !activity.charName.equals(name)) continue;
					activity.myRank = i;
				}
			}
			activity.request = new ScoreFetchTask(94);
    		activity.request.setActivity(activity);
    		activity.request.setRankCount(1);
    		activity.request.setListener(new RankResultCallback(activity));
    		try {
				activity.request.start();
			} catch (Exception ex) {
			}      		
			
		} else {
			if (activity.view != null) {
				activity.view.showResult(activity.rivalName, 0, 0, 0, 0, -1);
			}
			activity.dismissProgress();
		}
		
	}
}
