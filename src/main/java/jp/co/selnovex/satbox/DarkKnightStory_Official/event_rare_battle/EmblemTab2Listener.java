/*
 * Listener for the second emblem button: it selects emblem index 1 and opens that emblem's ranking
 * dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.view.View;

final class EmblemTab2Listener implements android.view.View.OnClickListener
{
	final EventRareBattleActivity activity;

	EmblemTab2Listener(EventRareBattleActivity eventrarebattleactivity)
	{
		activity = eventrarebattleactivity;
	}

	public final void onClick(View view)
	{
		// Must come before showEmblemRank, whose posted task reads it.
		activity.selectedEmblem = 1;
		activity.showEmblemRank();

	}
}
