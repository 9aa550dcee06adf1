/*
 * Handles the result of a jewel score submission for GameRankJewel. Success clears RankFirstFlg
 * and JewelRankFirstFlg in memory and in prefs, then calls submitScore(0). Failure shows a long
 * failure toast and, unlike the battle-win callback, hides no progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class JewelRankSubmitCallback implements ScoreCallback {
   final GameRankJewel owner;


   JewelRankSubmitCallback(GameRankJewel owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean success) {
      if(success) {
         GameRankJewel.clearRankFirstFlg(this.owner);
         GameRankJewel.clearJewelRankFirstFlg(this.owner);
         // Prefs are committed before submitScore runs, so the cleared flags are stored first.
         SharedPreferences.Editor editor = this.owner.prefs.edit();
         editor.putBoolean("RankFirstFlg", false);
         editor.putBoolean("JewelRankFirstFlg", false);
         editor.commit();
         GameRankJewel jewel = this.owner;
         String name = this.owner.charName;
         jewel.submitScore(0);
      } else {
         Toast.makeText(this.owner, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
      }
   }
}
