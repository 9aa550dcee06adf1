/*
 * Item click handler tied to GameRankDay. onItemClick has an empty body, so taps on a list using
 * it do nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.view.View;
import android.widget.AdapterView;

final class GameRankDayItemClickListener implements AdapterView.OnItemClickListener {
    final GameRankDay owner;

    GameRankDayItemClickListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
