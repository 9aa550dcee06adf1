/*
 * Handles the reply to submitScore's post: success saves the registration flag and goes on to
 * fetch the battle info, and failure shows a server error toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

//得点登録のコールバック
	final class PointRegistCallback implements ScoreCallback
	{
		final EventRareBattleActivity activity;

		PointRegistCallback(EventRareBattleActivity eventrarebattleactivity)
		{
			activity = eventrarebattleactivity;
		}

		public final void onResult(boolean flag)
		{
			if( flag ){
				// Makes later submitScore posts pass 1. On failure the spinner is taken down.
				activity.prefsEditor.putBoolean("EventRareBattlePointRegist", true);
				// commit is synchronous, so the flag is stored before the next request starts.
				activity.prefsEditor.commit();
				//対戦表を取得する
				EventRareBattleActivity.fetchBattleInfo(activity);
			} else {
				Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
				EventRareBattleActivity.dismissProgressDialog(activity);
			}
		}
	}
