/*
 * Toggles the player's item sort order on each click while the play view is not busy. It swaps the
 * sort button picture and redraws the item list from the top. firstResume holds the current
 * direction: true means the next click sorts descending.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * ソートボタン押下時の処理
 * 
 *
 */
final class SortToggleListener implements View.OnClickListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    SortToggleListener(MainActivity activity) {
    	this.activity = activity;
    }

    /**
     * 処理
     */
    @Override
    public final void onClick(View view) {
		// 処理中は無視する
		if (!activity.playView.isFlagSet()) {
			return;
		}
		// The flag and the button image are updated together, so the picture always matches the
		// order just applied.
		if (activity.firstResume) {
			// 降順に変更
			activity.playView.getPlayer().sortDescending(1);
			activity.firstResume = false;
			activity.sortButton.setBackgroundResource(R.drawable.sort_down);
		} else {
			// 昇順に変更
			activity.playView.getPlayer().sortAscending(1);
			activity.firstResume = true;
			activity.sortButton.setBackgroundResource(R.drawable.sort_up);
		}
		// アイテムリストの先頭を選択
		activity.listPosition = 0;
		activity.showItemList();
    }
}
