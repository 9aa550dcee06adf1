/*
 * Opens GameRankRareMon's status dialog for a tapped ranking row, looking up the two flag values
 * stored for that row.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

final class RareRankItemClickListener implements OnItemClickListener {

    final RareRankListCallback owner;

    RareRankItemClickListener(RareRankListCallback callback) {
        owner = callback;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    	/* リストビューから現在選択されたデータを取得 */
    	ListView list = (ListView) parent;
    	// entries and rareEntries are appended in the same row order by RareRankListCallback, so
    	// pos picks the same player in both lists.
    	owner.owner.itemListView = list;
    	GameRankRareMon.showStatusDialog(owner.owner, (Long) owner.owner.entries.get(pos), (Long) owner.owner.rareEntries.get(pos));
    }
}
