/*
 * Empty OK handler for the emblem ranking dialog built by ShowEmblemRankTask.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.content.DialogInterface;

final class EmblemRankOkListener implements android.content.DialogInterface.OnClickListener
{
	final ShowEmblemRankTask parent;

	EmblemRankOkListener(ShowEmblemRankTask showemblemranktask)
	{
		parent = showemblemranktask;
	}

	/**
	 * AlertDialog dismisses itself after a button click, so nothing is needed here.
	 */
	public final void onClick(DialogInterface dialogInterface, int i)
	{
	}
}
