/*
 * Listener for the fourth emblem button: it selects emblem index 3 and opens that emblem's ranking
 * dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.view.View;

final class EmblemTab4Listener implements android.view.View.OnClickListener
{
	final EventRareBattleActivity activity;

	EmblemTab4Listener(EventRareBattleActivity eventrarebattleactivity)
	{
		activity = eventrarebattleactivity;
	}

	public final void onClick(View view)
	{
		// Must come before showEmblemRank, whose posted task reads it.
		activity.selectedEmblem = 3;
		activity.showEmblemRank();

	}
}
