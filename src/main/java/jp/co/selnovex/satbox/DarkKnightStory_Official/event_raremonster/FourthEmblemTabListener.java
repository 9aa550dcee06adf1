/*
 * Opens the ranking dialog for the fourth emblem. It sets selectedEmblem to 3, which
 * EmblemRankDialogRunnable reads to pick the icon and the list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.view.View;

final class FourthEmblemTabListener implements View.OnClickListener {
	
	final EventRareMonsterActivity activity;
	
	FourthEmblemTabListener(EventRareMonsterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){    		
		activity.selectedEmblem = 3;
		activity.showEmblemRankDialog();
	}
    
}
