/*
 * Click handler for the help dialog's OK button; its onClick is empty, so OK only closes the
 * dialog, as AlertDialog buttons do.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.content.DialogInterface;

// ヘルプダイアログのOKボタンのリスナ.
final class HelpOkListener implements DialogInterface.OnClickListener {

	final EventBattleRoyaleActivity activity;
	
	HelpOkListener(final EventBattleRoyaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
