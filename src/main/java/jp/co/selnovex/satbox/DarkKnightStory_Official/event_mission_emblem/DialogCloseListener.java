/*
 * Click handler for the OK button of the emblem ranking dialog; it keeps the activity but does
 * nothing, so OK only closes the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
	DialogCloseListener(
			EventMissionEmblemActivity activity2) {
		super();
		this.activity = activity2;
	}

	final EventMissionEmblemActivity activity; 

	public final void onClick(DialogInterface dlg, int which) {
	}
}
