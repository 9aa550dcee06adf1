/*
 * Handles the first score fetch of the chain. On success it records whether the player has a
 * record, judged from the first entry's data1, and starts a second fetch of 16 entries handled by
 * OpponentCallback. On failure it shows a toast, hides the progress dialog and puts an error
 * message on the view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class ConnectCallback implements ScoreCallback {

	final EventBattleMatchActivity activity;
	ConnectCallback(EventBattleMatchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(boolean successful) {
		if (successful) {
			
				List<ScoreEntry> results = activity.request.getResults();
				// An empty result list makes get(0) throw here.
				long score1 = results.get(0).getData1();

						
				// Zero or negative counts as no record; this flag later decides whether
				// showPersonDialog() fetches the personal ranking.
				if(score1 <= 0){
					activity.hasRecord = false;
				}else{
					activity.hasRecord = true;
				}
			
				activity.request = new ScoreFetchTask(46);
	    		activity.request.setActivity(activity);
	    		activity.request.setRankCount(16);
	    		activity.request.setListener(new OpponentCallback(activity));
	    		try {
					activity.request.start();
				} catch (Exception ex) {
				} 
				
		} else {
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			activity.dismissProgress();
			if (activity.view != null) {
				activity.view.showResult("■サーバデータの取得に失敗しました。通信状態を確認してください■", 0, 0, 0, 0, -1);
			}
			return;
		}
		
	}
}
