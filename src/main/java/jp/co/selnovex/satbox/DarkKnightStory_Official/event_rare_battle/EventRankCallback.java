/*
 * Handles the reply to fetchRanking and picks the next step, or reports a connection error and
 * closes the spinner.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.ranking.ScoreCallback;

//ランキング取得コールバック
	final class EventRankCallback implements ScoreCallback
	{
		final EventRareBattleActivity activity;

		EventRankCallback(EventRareBattleActivity eventrarebattleactivity)
		{
			activity = eventrarebattleactivity;
		}

		public final void onResult(boolean flag)
		{
			if( flag ){
				// Reads data3 of the first result in the activity's current rankRequest, so that
				// field must still hold this request and it must have at least one result.
				int totalRank = (int)activity.rankRequest.getResults().get(0).getData3().longValue();
				switch( totalRank ){
				case 16:
					//ポイントの登録を行う
					activity.submitScore();
					break;
				default:
					//対戦表を取得する
					EventRareBattleActivity.fetchBattleInfo(activity);
					break;
				}
			} else {
				//ランキング取得エラー
				Toast.makeText(activity, "接続エラー", Toast.LENGTH_LONG).show();
				// ダイアログ閉じる
				EventRareBattleActivity.dismissProgressDialog(activity);
			}
		}
	}
