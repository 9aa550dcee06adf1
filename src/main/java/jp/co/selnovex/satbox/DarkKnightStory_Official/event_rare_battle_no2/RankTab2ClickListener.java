/*
 * Tab click handler that sets selectedIndex to 2 and has the activity redraw the ranking view. The
 * field must be set before refreshRankView runs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.view.View;

final class RankTab2ClickListener implements android.view.View.OnClickListener {

    final EventRareBattleActivityNo2 activity;

    RankTab2ClickListener(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedIndex = 2;
        activity.refreshRankView();
    }
}
