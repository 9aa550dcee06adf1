/*
 * Click handler for the emblem ranking dialog's OK button. Its body is empty, so a click only
 * closes the dialog by default.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	final EventDataActivity activity;

	OkClickListener(EventDataActivity eventDataActivity) {
		activity = eventDataActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
};
