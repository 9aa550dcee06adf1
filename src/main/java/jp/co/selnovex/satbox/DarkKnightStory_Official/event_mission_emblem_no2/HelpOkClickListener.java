/*
 * OK handler for the help dialog; its onClick is empty, so OK only closes the dialog as
 * AlertDialog buttons do.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.content.DialogInterface;

final class HelpOkClickListener implements DialogInterface.OnClickListener {
		final EventMissionEmblemActivityNo2 activity;

		HelpOkClickListener(EventMissionEmblemActivityNo2 activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface arg0, int arg1) {

		}

	}
