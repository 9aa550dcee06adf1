/*
 * Dialog button click listener whose onClick is empty; clicking runs no code of its own.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class NoOpClickListenerD implements DialogInterface.OnClickListener {
	final GameBattleWorld outer;

	NoOpClickListenerD(GameBattleWorld outer0) {
		outer = outer0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
