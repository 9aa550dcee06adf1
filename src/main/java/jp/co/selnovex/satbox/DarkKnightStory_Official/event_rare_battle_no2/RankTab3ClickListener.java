/*
 * Tab click handler that sets selectedIndex to 3 and has the activity redraw the ranking view. The
 * field must be set before refreshRankView runs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.view.View;

final class RankTab3ClickListener implements android.view.View.OnClickListener {

    final EventRareBattleActivityNo2 activity;

    RankTab3ClickListener(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedIndex = 3;
        activity.refreshRankView();
    }
}
