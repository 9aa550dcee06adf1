/*
 * Handles the first emblem button by selecting tab 0 and refreshing the rank view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.view.View;

final class ResetRankClickListener implements android.view.View.OnClickListener
{
    final EventRareBattleActivityNo2 activity;

    ResetRankClickListener(EventRareBattleActivityNo2 eventraREBattleactivityNo2)
    {
        activity = eventraREBattleactivityNo2;
    }

    @Override
	public final void onClick(View view)
    {
        // Set before refreshRankView so that the posted runnable sees index 0.
        activity.selectedIndex = 0;
        activity.refreshRankView();
    }
}
