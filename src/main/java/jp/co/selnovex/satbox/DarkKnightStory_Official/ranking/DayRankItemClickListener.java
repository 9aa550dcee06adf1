/*
 * Opens GameRankDay's status dialog for a tapped row. It passes the data3 and data4 values that
 * DayRankListCallback appended to dayRanking and totalRanking in row order, picked at the tapped
 * position.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class DayRankItemClickListener implements AdapterView.OnItemClickListener {
   final DayRankListCallback outer;


   DayRankItemClickListener(DayRankListCallback outer) {
      this.outer = outer;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The tapped list is stored back on the owner as listView before the dialog opens.
      this.outer.owner.listView = (ListView)parent;
      GameRankDay.showStatusDialog(this.outer.owner, (Long)this.outer.owner.dayRanking.get(position), (Long)this.outer.owner.totalRanking.get(position));
   }
}
