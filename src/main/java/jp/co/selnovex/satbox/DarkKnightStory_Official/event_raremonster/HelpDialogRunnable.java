/*
 * Shows the event help dialog on the activity's handler, building the dialog once and reusing it
 * afterwards.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class HelpDialogRunnable implements Runnable {


	final EventRareMonsterActivity activity;

	HelpDialogRunnable(EventRareMonsterActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		View layout = LayoutInflater.from(activity.context).inflate(R.layout.event_rare_battle_help_no2,
				(ViewGroup) activity.findViewById(R.id.event_champ_battle_root));
       
        // Only the first run builds the dialog and stores it in helpDialog. Later runs reshow that
        // same dialog, so the layout inflated above is used only the first time.
        if (activity.helpDialog == null) {
    		activity.helpDialog = new AlertDialog.Builder(activity.context).setIcon(R.drawable.icon).setView(layout)
        		.setPositiveButton("OK", new HelpDialogOkListener(this)).show();
        } else {
        	activity.helpDialog.show();
        }
	}
}
