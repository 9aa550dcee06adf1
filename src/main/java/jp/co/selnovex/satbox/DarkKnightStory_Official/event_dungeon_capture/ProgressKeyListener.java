/*
 * Keeps the back key from closing the progress dialog by reporting it as handled; every other key
 * falls through to the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements DialogInterface.OnKeyListener
{
	ProgressKeyListener(EventDungeonCaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface oDialogInterface, int keyCode, KeyEvent event)
	{
		return (keyCode == KeyEvent.KEYCODE_BACK) ? true : false;
	}
	final EventDungeonCaptureActivity activity;
}
