/*
 * Does nothing on click and ignores both arguments; any effect of the press comes from the dialog
 * itself.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class DialogNoOpListener implements DialogInterface.OnClickListener
{
	final Tutorial_MainActivity activity;

	DialogNoOpListener(Tutorial_MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
