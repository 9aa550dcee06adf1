/*
 * Opens GameRankWorld's status dialog for a tapped ranking row, passing the two flag values that
 * WorldRankListCallback stored for that position.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

final class WorldRankItemClickListener implements OnItemClickListener {

    final WorldRankListCallback owner;

    WorldRankItemClickListener(WorldRankListCallback callback) {
        owner = callback;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    	/* リストビューから現在選択されたデータを取得 */
    	ListView list = (ListView) parent;
    	// rankEntries and totalRankEntries are filled in row order, so pos selects the same player
    	// in both lists.
    	owner.owner.listView = list;
    	GameRankWorld.showStatusDialog(owner.owner, (Long) owner.owner.rankEntries.get(pos), (Long) owner.owner.totalRankEntries.get(pos));
	}
}
