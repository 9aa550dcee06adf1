/*
 * Handles the result of a battle-win score submission for GameRankBattleWin. On success it clears
 * both first-time ranking flags in memory and in SharedPreferences, then calls submitRankScore(0).
 * On failure it hides the progress dialog and shows a long failure toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleWinRankSubmitCallback implements ScoreCallback {
   final GameRankBattleWin owner;


   BattleWinRankSubmitCallback(GameRankBattleWin owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean success) {
      if(success) {
         GameRankBattleWin.clearRankFirstFlag(this.owner);
         GameRankBattleWin.clearBattleRankWinFirstFlag(this.owner);
         // Both flags are written and committed before submitRankScore runs, so a later launch
         // reads them as false.
         SharedPreferences.Editor editor = this.owner.prefs.edit();
         editor.putBoolean("RankFirstFlg", false);
         editor.putBoolean("BattleRankWinFirstFlg", false);
         editor.commit();
         GameRankBattleWin battleWin = this.owner;
         String name = this.owner.charName;
         battleWin.submitRankScore(0);
      } else {
         GameRankBattleWin.hideProgressDialog(this.owner);
         Toast.makeText(this.owner, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
      }
   }
}
