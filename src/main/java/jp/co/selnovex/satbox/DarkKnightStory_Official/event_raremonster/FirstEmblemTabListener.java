/*
 * Opens the ranking dialog for the first emblem. It sets selectedEmblem to 0, which
 * EmblemRankDialogRunnable reads to pick the icon and the list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.view.View;

final class FirstEmblemTabListener implements View.OnClickListener {
	
	final EventRareMonsterActivity activity;
	
	FirstEmblemTabListener(EventRareMonsterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){    		
		activity.selectedEmblem = 0;
		activity.showEmblemRankDialog();
	}
    
}
