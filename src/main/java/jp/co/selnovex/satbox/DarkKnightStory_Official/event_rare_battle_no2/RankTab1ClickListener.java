/*
 * Tab click handler that sets selectedIndex to 1 and has the activity redraw the ranking view. The
 * other tab listeners use their own index in the same way.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.view.View;

final class RankTab1ClickListener implements android.view.View.OnClickListener {

    final EventRareBattleActivityNo2 activity;

    RankTab1ClickListener(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedIndex = 1;
        activity.refreshRankView();
    }
}
