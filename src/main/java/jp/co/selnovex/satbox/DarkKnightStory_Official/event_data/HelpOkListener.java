/*
 * Click handler for the help dialog's OK button. Its body is empty, so a click has only the
 * dialog's default effect of closing it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

import android.content.DialogInterface;

final class HelpOkListener implements DialogInterface.OnClickListener {
	final EventDataActivity activity;

	HelpOkListener(EventDataActivity eventDataActivity) {
		activity = eventDataActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
};
