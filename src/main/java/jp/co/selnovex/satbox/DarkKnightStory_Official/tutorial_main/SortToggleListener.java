/*
 * Toggles the item sort on each click while blackout is set. It alternates descending and
 * ascending sorts with argument 1, shows the matching button image, then reloads the list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * ソートボタンを押したときに発生するリスナ
 */

final class SortToggleListener implements View.OnClickListener {

	final Tutorial_MainActivity activity;

	SortToggleListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        if (!activity.mainView.isBlackout()) {
            return;
        } else {

            // ソート順を切り替え
            if (activity.firstRun){
                activity.mainView.getPlayer().sortItemsDescending(1);
                activity.firstRun = false;
                activity.sortButton.setBackgroundResource(R.drawable.sort_down);
            } else {
                activity.mainView.getPlayer().sortItemsAscending(1);
                activity.firstRun = true;
                activity.sortButton.setBackgroundResource(R.drawable.sort_up);
            }

            // lastPosition is zeroed before loadItemList, replacing the scroll position that
            // MagicButtonListener saves.
            activity.lastPosition = 0;
            activity.loadItemList();
        }
	}
}
