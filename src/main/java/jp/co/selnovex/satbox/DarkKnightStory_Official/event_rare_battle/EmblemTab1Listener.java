/*
 * Listener for the first emblem button: it selects emblem index 0 and opens that emblem's ranking
 * dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.view.View;

//エンブレムボタンリスナ
	final class EmblemTab1Listener implements android.view.View.OnClickListener
	{

		final EventRareBattleActivity activity;

		EmblemTab1Listener(EventRareBattleActivity eventrarebattleactivity)
		{
			activity = eventrarebattleactivity;
		}

		public final void onClick(View view)
		{
			// Set before showEmblemRank, because the posted task reads it.
			activity.selectedEmblem = 0;
			activity.showEmblemRank();

		}
	}
