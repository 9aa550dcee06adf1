/*
 * Dialog button listener whose click adds nothing to the dialog's default dismissal; it is
 * attached to the OK button of the personal ranking dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.content.DialogInterface;

/**=========================================================================
 * 
 *【概要】
 * 何もしない
 *  
 ==========================================================================*/
final class EmptyClickListener implements DialogInterface.OnClickListener{
	final EventBattleMatchActivity activity;
	
	EmptyClickListener(EventBattleMatchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 何もしない
	}
}
