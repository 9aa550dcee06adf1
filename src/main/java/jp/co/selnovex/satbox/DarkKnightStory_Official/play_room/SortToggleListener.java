/*
 * Flips the item sort order on each tap once the view reports ready. The activity's soundOn flag
 * records which direction comes next, and the button image shows it. After sorting, the list
 * scrolls to the top and is rebuilt.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * ソートボタンのリスナ
 */
final class SortToggleListener implements View.OnClickListener{
	/** 所持活动PlayRoomActivity */
	final PlayRoomActivity activity;
	
	/**
	 * Constructor
	 */
	SortToggleListener(PlayRoomActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * ボタン動作
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		if(activity.roomView.isReady()){
			// ソートボタン
			// 並び順を切り替える
			if(activity.soundOn){
				// When soundOn is true the items sort ascending, the flag turns false and the
				// image becomes sort_down, so the next tap sorts descending.
				activity.roomView.getPlayerData().sortAscending(6);;
				activity.soundOn = false;
				activity.sortButton.setBackgroundResource(R.drawable.sort_down);
				
			}else{
				activity.roomView.getPlayerData().sortDescending(6);;
				activity.soundOn = true;
				activity.sortButton.setBackgroundResource(R.drawable.sort_up);
			}
			
			// Reset before the refresh so the rebuilt list opens at its first entry.
			activity.scrollPosition = 0;
			
			activity.refreshItemList();
		}
	} // end public final void onClick(View v){
}
