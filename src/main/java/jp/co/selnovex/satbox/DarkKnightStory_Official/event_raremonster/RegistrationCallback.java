/*
 * Handles the result of posting the player's record. On success it saves the registration flag and
 * the posted points, then starts the 15-entry fetch handled by PlayerNameCallback. On failure it
 * shows an error and dismisses the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class RegistrationCallback implements ScoreCallback {
	
	final EventRareMonsterActivity activity;
	/**
	 * Despite its name, this field holds the posted point value from submitPlayerRecord.
	 */
	private final int rank;
	
	
	RegistrationCallback(EventRareMonsterActivity activity, int rank) {
		this.activity = activity;
		this.rank = rank;
	}
	
	@Override
	public final void onResult(boolean result) {
		if (result) {
			// ランキング登録。
			
			activity.prefsEditor.putBoolean("EventRareMonster_No1_regist_flg", true);
			activity.prefsEditor.putInt("raremon_event_no1_local_regist_data", rank);
			// Once this flag is committed, later posts from submitPlayerRecord send 1 as the
			// second argument.
			activity.prefsEditor.commit();
			
			activity.request = new ScoreFetchTask(46);
	    	activity.request.setActivity(activity);
	    	activity.request.setRankCount(15);
	    	activity.request.setListener(new PlayerNameCallback(activity));
	    	try {
	    		activity.request.start();
	    	} catch (Exception e) {
	    		
	    	}
			
			
		} else {
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}
}
