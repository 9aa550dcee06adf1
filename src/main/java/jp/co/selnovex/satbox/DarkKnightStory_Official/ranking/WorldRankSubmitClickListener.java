/*
 * Runs the submit button for GameRankWorld. It checks in order level eligibility, whether a name
 * was entered, and whether the saved name contains spaces or a newline; each failure shows its own
 * dialog. With the rank first flag set, it starts with owner.requestNameCheck(). Otherwise it
 * submits the score right away, clears both first-time flags and saves the date string.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

/**
 *
 * サブミットボタンを押す
 *
 */
final class WorldRankSubmitClickListener implements OnClickListener {

    final GameRankWorld owner;

    WorldRankSubmitClickListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onClick(View v) {
	    Calendar cal = Calendar.getInstance();
	    // Year, the Calendar.MONTH value and day are concatenated as plain numbers with no
	    // separator or padding.
	    String nowDate = "" + cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH) + cal.get(Calendar.DATE);
	    if (!owner.isEligibleForLevelRank()) {
	    	GameRankWorld.showLevelRangeWarning(owner);
	    } else if(owner.firstPlay) {
	        // まだキャラ名を登録していない場合
	    	GameRankWorld.showNameInputRequest(owner);
	    } else {
	    	if (owner.charName.indexOf(" ") != -1 || owner.charName.indexOf("　") != -1 || owner.charName.indexOf("\n") != -1) {
	    		GameRankWorld.showNameSpaceWarning(owner);
	    		return;
	    	}
	    	if (owner.rankFirstFlag) {
				// ランクの登録から始める
				owner.showProgress();
	    		owner.requestNameCheck();
	        } else {
				// まずはスコアの登録
				owner.showProgress();
				// submitScore gets 0 while the total rank first flag is still set, and 1 after it
				// has been cleared.
				if (owner.totalRankFirstFlag) {
					owner.submitScore(owner.charName, 0);
				} else {
					owner.submitScore(owner.charName, 1);
				}
			    // These flags are cleared right after the submit call starts, without waiting for
			    // its result.
			    GameRankWorld.clearRankFirstFlag(owner);
			    GameRankWorld.clearTotalRankFirstFlag(owner);
	        	// 日付の登録
				SharedPreferences.Editor editor = owner.prefs.edit();
				editor.putString("Calendar", nowDate);
				editor.putBoolean("RankFirstFlg", false);
				editor.putBoolean("TotalRankFirstFlg", false);
				editor.commit();
	        }
		}
	}
}
