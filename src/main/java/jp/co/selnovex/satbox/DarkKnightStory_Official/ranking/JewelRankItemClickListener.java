/*
 * Row click handler for the jewel ranking list that shows equipment details for the tapped entry,
 * using the two per-row values JewelRankListCallback stored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class JewelRankItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Keeps the list that raised the click as the screen's current ranking list.
		rankCallback.jewel.rankList = (ListView)parent;
		// entries and pendingEntries are filled in step with the adapter rows, so position picks
		// the same ranking row in both lists.
		GameRankJewel.showEquipmentStatus(rankCallback.jewel, (Long)rankCallback.jewel.entries.get(position), (Long)rankCallback.jewel.pendingEntries.get(position));
	}

	JewelRankItemClickListener(final JewelRankListCallback rankCallback) {
		this.rankCallback = rankCallback;
	}

	final JewelRankListCallback rankCallback;
}
