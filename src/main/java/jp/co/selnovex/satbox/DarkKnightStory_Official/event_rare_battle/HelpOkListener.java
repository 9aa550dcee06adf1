/*
 * Empty OK handler for the help dialog built by ShowHelpTask.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.content.DialogInterface;

final class HelpOkListener implements android.content.DialogInterface.OnClickListener
{
	final ShowHelpTask parent;

	HelpOkListener(ShowHelpTask showhelptask)
	{
		parent = showhelptask;
	}

	/**
	 * AlertDialog handles dismissal itself.
	 */
	public final void onClick(DialogInterface dialogInterface, int i)
	{
	}
}
