/*
 * Builds and shows the ranking dialog for one emblem. It runs on the activity's handler and reads
 * selectedEmblem, which a tab listener has just set. It pairs that emblem's icon with the
 * per-emblem list that RankListCallback fills.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class EmblemRankDialogRunnable implements Runnable {


	final EventRareMonsterActivity activity;

	EmblemRankDialogRunnable(EventRareMonsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ListView list;
		View layout = LayoutInflater.from(activity.context).inflate(R.layout.event_rare_battle_emblem_rank_no2,
                (ViewGroup) activity.findViewById(R.id.event_rare_emblem_root));
		
		RareBattleEmblemRankAdapter adapter=null;
		ImageView emblem = (ImageView)layout.findViewById(R.id.emblem_icon);
		// Values 0 to 3 choose both the icon and the matching list. Any other value leaves adapter
		// null, so the list view shows nothing.
		switch (activity.selectedEmblem){
    		case 0: 
    			emblem.setBackgroundResource(R.drawable.bluetooth_emblem1);
				adapter = new RareBattleEmblemRankAdapter(activity, activity.emblem1Ranks);
    			
    			break;
    		case 1:
    			emblem.setBackgroundResource(R.drawable.bluetooth_emblem2);
    			adapter = new RareBattleEmblemRankAdapter(activity, activity.emblem2Ranks);
    			break;
    		case 2:
    			emblem.setBackgroundResource(R.drawable.bluetooth_emblem3);
    			adapter = new RareBattleEmblemRankAdapter(activity, activity.emblem3Ranks);
    			
				break;
    		case 3:
    			emblem.setBackgroundResource(R.drawable.bluetooth_emblem4);
    			adapter = new RareBattleEmblemRankAdapter(activity, activity.emblem4Ranks);
    			break;    				
    	}
		
		
		
		list = (ListView) layout.findViewById(R.id.ranklistview);
		// If the dialog is opened before the ranking has loaded, the chosen list is still empty at
		// this point.
		list.setAdapter(adapter);
		
    
        // A new dialog is built on every run, and it replaces the reference stored in
        // emblemRankDialog.
        activity.emblemRankDialog = new AlertDialog.Builder(activity.context).setIcon(R.drawable.icon).setView(layout)
        .setPositiveButton("OK", new EmblemRankDialogOkListener(this)).show();
	}
}
