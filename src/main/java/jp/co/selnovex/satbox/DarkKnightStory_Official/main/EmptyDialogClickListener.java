/*
 * Dialog click handler with an empty onClick, so a button using it leaves all game state
 * untouched.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	EmptyDialogClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
