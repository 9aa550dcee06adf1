package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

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
				// Makes later submitScore posts pass 1. On failure nothing follows and the match
				// table is not fetched.
				activity.prefsEditor.putBoolean("EventRareBattlePointRegist", true);
				activity.prefsEditor.commit();
				//対戦表を取得する
				EventRareBattleActivity.fetchBattleInfo(activity);
			}
		}
	}
