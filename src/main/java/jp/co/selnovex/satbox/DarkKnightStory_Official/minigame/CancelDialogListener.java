/*
 * Dialog button listener whose onClick is empty, so pressing the button changes no game or
 * preference state; it only holds the mini-game activity given to its constructor.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.DialogInterface;

//-------------------------------------------------------------------------------
//		ダイヤログボタン処理
//-------------------------------------------------------------------------------
final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	// ミニゲームアクティビティへの橋渡し用
	final MiniGameActivity	activity;

	CancelDialogListener(MiniGameActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 何もしない
	}
}
