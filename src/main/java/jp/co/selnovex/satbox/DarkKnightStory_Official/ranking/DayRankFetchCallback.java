/*
 * Handles the first fetch for GameRankDay. On success it reads data1 of the first result as the
 * rank number, loads the matching first-time flag from prefs and stores rankNo. It then dispatches
 * on rankPage to loadRankList for 0 or registerName for 1; other pages do nothing. On failure it
 * shows a connection-error toast and hides the progress.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class DayRankFetchCallback implements ScoreCallback {
   final GameRankDay owner;


   DayRankFetchCallback(GameRankDay owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean success) {
      if(success) {
         List entries = this.owner.rankClient.getResults();
         // Rank number 3 reads the bare key DayRankFirstFlg. Any other number n reads
         // DayRankFirstFlg followed by n, so rank 5 reads DayRankFirstFlg5. Both keys default to
         // true when absent.
         if(((ScoreEntry)entries.get(0)).getData1().longValue() == 3L) {
            this.owner.dayRankFirstFlg = this.owner.prefs.getBoolean("DayRankFirstFlg", true);
         } else {
            this.owner.dayRankFirstFlg = this.owner.prefs.getBoolean("DayRankFirstFlg" + ((ScoreEntry)entries.get(0)).getData1(), true);
         }

         long rankNo = ((ScoreEntry)entries.get(0)).getData1();
         this.owner.rankNo = (int)rankNo;
         switch(this.owner.rankPage) {
         case 0:
            this.owner.loadRankList();
            break;
         case 1:
            this.owner.registerName();
            break;
         default:
            break;
         }
      } else {
         Toast.makeText(this.owner, "接続エラー", Toast.LENGTH_LONG).show();
         GameRankDay.hideProgress(this.owner);
      }
   }
}
