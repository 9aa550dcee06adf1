/*
 * Sends a VS button tap to the adapter's stored parent ListView as an item click at the captured
 * row position, with id 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.view.View;
import android.widget.ListView;

final class BattleVsClickListener implements View.OnClickListener
{
    private final int position;
    final BattleListAdapter adapter;

    BattleVsClickListener(BattleListAdapter battlelistadapter, int i)
    {
        adapter = battlelistadapter;
        position = i;
    }

	@Override
	public final void onClick(View v) {
		((ListView)adapter.parentView).performItemClick(v, position, 0L);
	}
}
