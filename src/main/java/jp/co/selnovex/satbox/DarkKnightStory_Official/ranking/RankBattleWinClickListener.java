/*
 * Handles the submit button on the battle-win ranking screen. It checks conditions in order: a
 * first-time player gets a no-name dialog, a name with a half-width space, full-width space or
 * newline is rejected, and the first submission triggers a name check. Otherwise the score is
 * posted and the first-time flags and date string are saved.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;

final class RankBattleWinClickListener implements View.OnClickListener {
	final GameRankBattleWin activity;
	
	RankBattleWinClickListener(GameRankBattleWin gamerankbattlewin) {
		super();
		activity = gamerankbattlewin;
	}
	
	public final void onClick(View view) {
			  Calendar calendar = Calendar.getInstance();
			  // Calendar.MONTH counts from zero and no part is padded, so strings can collide:
			  // month index 1 with day 12 and month index 11 with day 2 both end in "112".
			  String calendarStr = ""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH)+calendar.get(Calendar.DAY_OF_MONTH);
		      if(activity.firstPlay) {
		    	  GameRankBattleWin.showNoNameDialog(activity);
		      } else if(activity.charName.indexOf(" ")!=-1 || activity.charName.indexOf("　")!=-1 || activity.charName.indexOf("\n")!=-1){
			  	//キャラクター名称チェック
			  	GameRankBattleWin.showInvalidNameDialog(activity);
		      } else if(activity.rankFirstFlag){
			  	//初めて投稿する場合、キャラクター名称がランキングに存在するか確認
			  	activity.showProgressDialog();
			  	activity.requestNameCheck();
			  } else {
			  	//2回目以降の投稿
			  	activity.showProgressDialog();
			  	//ランキング再取得＋登録処理
			    if(activity.battleRankWinFirstFlag) {
			    	// Sends 0 on the first battle-win submission and 1 on later ones.
			    	activity.submitRankScore(0);
			    } else {
			    	activity.submitRankScore(1);
			    }
			    // The flags are cleared in memory and then saved, so both the next click and the
			    // next visit to the screen take the later-submission path.
			    GameRankBattleWin.clearRankFirstFlag(activity);
			    GameRankBattleWin.clearBattleRankWinFirstFlag(activity);
			    SharedPreferences.Editor rankEditor = activity.prefs.edit();
			    rankEditor.putString("Calendar", (calendarStr));
			    rankEditor.putBoolean("RankFirstFlg", false);
			    rankEditor.putBoolean("BattleRankWinFirstFlg", false);
				rankEditor.commit();
			  }
	
	}
}
