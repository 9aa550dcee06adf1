/*
 * Dialog button listener with an empty onClick, so pressing its button leaves game and preference
 * state as they were; it keeps the mini-game activity passed at construction.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.DialogInterface;

//-------------------------------------------------------------------------------
//		ダイヤログボタン処理
//-------------------------------------------------------------------------------
final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	// ミニゲームアクティビティへの橋渡し用
	final MiniGameActivity	activity;

	/**
	 * コンストラクタ
	 * @param activity ミニゲームアクティビティ
	 */
	DismissDialogListener(MiniGameActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 何もしない
	}
}
