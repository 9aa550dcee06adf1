/*
 * Toggles the sort order of the player's items while the view is paused and redraws whichever list
 * is showing. touchLocked holds the direction: true means the last sort was ascending, so the next
 * press sorts descending and sets the down icon, and the other way round.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SortButtonListener implements View.OnClickListener {
    final Tutorial_ThroneActivity activity;

    SortButtonListener(Tutorial_ThroneActivity tutorialThroneActivity) { this.activity = tutorialThroneActivity; }

    @Override
    public final void onClick(View view) {
        if (this.activity.playView.isPaused()) {
            if (this.activity.touchLocked) {
                this.activity.playView.getPlayer().sortItemsDescending(4);
                this.activity.touchLocked = false;
                this.activity.sortButton.setBackgroundResource(R.drawable.sort_down);
            } else {
                this.activity.playView.getPlayer().sortItemsAscending(4);
                this.activity.touchLocked = true;
                this.activity.sortButton.setBackgroundResource(R.drawable.sort_up);
            }
            // The scroll position goes back to the top because the rows have moved.
            this.activity.listPosition = 0;
            if (this.activity.showingChecked) {
                this.activity.showCheckedList();
                return;
            }
            this.activity.showItemList();
            return;
        }
    }
}
