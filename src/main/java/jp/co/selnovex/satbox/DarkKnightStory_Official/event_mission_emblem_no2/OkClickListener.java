/*
 * OK handler for the emblem ranking dialog; with an empty onClick, OK only dismisses it by
 * default.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
		final EventMissionEmblemActivityNo2 activity;

		OkClickListener(EventMissionEmblemActivityNo2 activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface arg0, int arg1) {

		}
	}
