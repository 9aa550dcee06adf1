package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Row clicks on this list are accepted and ignored, so no popup opens.
 */
final class WorldRankNoopItemClickListener implements OnItemClickListener {

    final GameRankWorld owner;

    WorldRankNoopItemClickListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
