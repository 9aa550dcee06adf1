/*
 * On click, clears MiniGamePlayFlg, resets MiniGamePlayState to 0, opens the play room activity
 * and finishes the mini-game activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomActivity;

//-------------------------------------------------------------------------------
//		プレイルーム復帰ボタン処理
//-------------------------------------------------------------------------------
final class ReturnToRoomListener implements DialogInterface.OnClickListener {
	
	// ミニゲームアクティビティへの橋渡し用
	final MiniGameActivity	activity;
	
	/**
	 * コンストラクタ
	 * @param activity ミニゲームアクティビティ
	 */
	ReturnToRoomListener( MiniGameActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// ミニゲームプレイフラグをオフにする
		activity.prefEditor.putBoolean("MiniGamePlayFlg",false);
		
		// 状態をリセット
		activity.prefEditor.putInt("MiniGamePlayState", 0);
		// Both keys are committed before the new activity starts, so the reset is already stored
		// when the play room opens.
		activity.prefEditor.commit();

		// プレイルームへ戻る
		Intent intent = new Intent(activity,PlayRoomActivity.class);
		// SINGLE_TOP reuses the play room if it is already at the top of the task, instead of
		// stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
