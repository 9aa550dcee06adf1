/*
 * Clears the shared eventLock flag on the activity when a dialog button is pressed; the dialog and
 * button index are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class DismissBusyListener4 implements DialogInterface.OnClickListener
{
	final Tutorial_MainActivity activity;

	DismissBusyListener4(Tutorial_MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.eventLock = false;
	}
}
