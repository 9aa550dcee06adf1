/*
 * Click handler for the ranking dialog's OK button; its onClick is empty, so OK only closes the
 * dialog, as AlertDialog buttons do by default.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.content.DialogInterface;

// 戦力チェックダイアログのOKボタンのリスナ.
final class ResultOkListener implements DialogInterface.OnClickListener {

    final EventBattleRoyaleActivity activity;

    ResultOkListener(final EventBattleRoyaleActivity activity) {
    	this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
