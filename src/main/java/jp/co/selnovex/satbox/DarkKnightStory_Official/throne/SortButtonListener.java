/*
 * Each click toggles the sort order of the player's items, but only while throneView reports
 * paused. It also swaps the button icon, resets the saved scroll position to 0 and rebuilds
 * whichever list sortMode selects.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SortButtonListener implements View.OnClickListener {
    final ThroneActivity activity;

    SortButtonListener(ThroneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.throneView.isPaused()) return;
        // isFirstRun is the direction toggle: when it is true, this click sorts descending and
        // shows sort_down.
        if (activity.isFirstRun) {
            activity.throneView.getPlayerData().sortDescending(3);
            activity.isFirstRun = false;
            activity.sortButton.setBackgroundResource(R.drawable.sort_down);
        } else {
            activity.throneView.getPlayerData().sortAscending(3);
            activity.isFirstRun = true;
            activity.sortButton.setBackgroundResource(R.drawable.sort_up);
        }
        activity.listPosition = 0;
        if (activity.sortMode) {
            ThroneActivity.showCheckItemList(activity);
        } else {
            activity.refreshItemList();
        }
    }
}
