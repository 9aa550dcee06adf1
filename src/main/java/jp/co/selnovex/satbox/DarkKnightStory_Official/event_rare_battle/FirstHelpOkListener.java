/*
 * Empty OK handler for the help dialog built by ShowFirstHelpTask.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.content.DialogInterface;

final class FirstHelpOkListener implements android.content.DialogInterface.OnClickListener
{
	final ShowFirstHelpTask parent;

	FirstHelpOkListener(ShowFirstHelpTask showfirsthelptask)
	{
		parent = showfirsthelptask;
	}

	/**
	 * The dialog dismisses itself on the click.
	 */
	public final void onClick(DialogInterface dialogInterface, int i)
	{
	}
}
