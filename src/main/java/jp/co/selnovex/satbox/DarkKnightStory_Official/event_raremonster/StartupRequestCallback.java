/*
 * Handles the first fetch from requestRankList. It decides whether to post the player's record
 * before the server message and ranking are loaded. On failure it shows a connection error and
 * dismisses the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class StartupRequestCallback implements ScoreCallback {
	
	final EventRareMonsterActivity activity;

	StartupRequestCallback(EventRareMonsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean result) {
		if (result) {
			List list = activity.request.getResults();
			// Only the first result is read, so get(0) needs at least one result. Its data3
			// chooses which path runs.
			ScoreEntry s = (ScoreEntry)list.get(0);
			int actionType;
			actionType = (int)s.getData3().longValue();
			
			switch (actionType) {
				case 46:
					
					// When the value is 46, the record is posted first, and RegistrationCallback
					// then starts the same server-message fetch as the default branch.
					activity.submitPlayerRecord();
					
					break;
					
				default:
					// サーバーメッセージ取得
					// サーバーからデータ取得
	    	    	activity.request = new ScoreFetchTask(46);
	    	    	activity.request.setActivity(activity);
	    	    	activity.request.setRankCount(15);
	    	    	activity.request.setListener(new PlayerNameCallback(activity));
	    	    	try {
	    	    		activity.request.start();
	    	    	} catch (Exception e) {
	    	    		
	    	    	}
					
					break;
			}

		} else {
			Toast.makeText(activity, "接続エラー", Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
		
	}
	
}
