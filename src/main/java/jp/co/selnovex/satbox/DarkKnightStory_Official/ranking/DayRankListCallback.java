/*
 * Builds the day ranking list after a score fetch. Each ScoreEntry is unpacked into a DayEntry
 * row, its data3 and data4 are appended to the owner's dayRanking and totalRanking, and the rows
 * are bound to ranklistview through DayListAdapter. A DayRankItemClickListener then finds a row's
 * values by index in those two lists.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class DayRankListCallback implements ScoreCallback {
   final GameRankDay owner;


   DayRankListCallback(GameRankDay owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean success) {
      // imageView is looked up before the success check, so it is set even when the fetch failed.
      this.owner.imageView = (ImageView)this.owner.findViewById(R.id.rankname);
      if(success) {
         Toast.makeText(this.owner, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG).show();
         List entries = this.owner.rankClient.getResults();
         if(entries != null) {
            List rows = new ArrayList();
            int index = 0;
            for(ScoreEntry entry : (List<ScoreEntry>)entries) {
               // The rank is the 1-based position in the result list, not data1; data1 travels
               // separately as rankNo.
               int rank = index + 1;
               String name = entry.getName();
               long rankNo = entry.getData1();
               long packed = entry.getData2();
               long data3 = entry.getData3();
               long data4 = entry.getData4();
               // packed layout: year(4) month(2) day(2) score(4) type(2) digits
               int type = (int)(packed % 100L);
               // Worked through: packed 12345678901234 gives type 34, rest 123456789012, score
               // 9012, date 12345678, day 78, month 56 and year 1234.
               long rest = packed / 100L;
               int score = (int)(rest % 10000L);
               long date = rest / 10000L;
               long day = date % 100L;
               long yearMonth = date / 100L;
               long month = yearMonth % 100L;
               long year = yearMonth / 100L % 10000L;
               // When hasAllItems holds for data3 and data4, the type shifts up by 4, so a type-1
               // row is shown as type 5.
               if(GameRankDay.hasAllItems(data3, data4)) {
                  type += 4;
               }

               // These lists are only appended to here, so their indexes match the rows only while
               // they start empty for this list.
               this.owner.dayRanking.add(Long.valueOf(data3));
               this.owner.totalRanking.add(Long.valueOf(data4));
               String yearText = String.valueOf(year) + "/";
               String monthDayText = String.valueOf(month) + "/" + String.valueOf(day);
               rows.add(new DayEntry(rank, type, name, score, yearText, monthDayText, (int)rankNo));
               index++;
            }

            DayListAdapter adapter = new DayListAdapter(this.owner, rows);
            this.owner.listView = (ListView)this.owner.findViewById(R.id.ranklistview);
            this.owner.listView.setAdapter(adapter);
            this.owner.listView.setOnItemClickListener(new DayRankItemClickListener(this));
         }

         // hideProgress runs after the list is built, and also when entries is null or the fetch
         // failed.
         GameRankDay.hideProgress(this.owner);
      } else {
         Toast.makeText(this.owner, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG).show();
         GameRankDay.hideProgress(this.owner);
      }
   }
}
