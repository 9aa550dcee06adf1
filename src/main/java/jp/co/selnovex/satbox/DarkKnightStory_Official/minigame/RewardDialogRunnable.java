/*
 * Shows the reward dialog with an OK button wired to RewardDialogOkListener, storing the message
 * in activity.title and the dialog in activity.alertDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.app.AlertDialog;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

//-------------------------------------------------------------------------------
//		報酬ダイヤログ表示処理
//-------------------------------------------------------------------------------
final class RewardDialogRunnable implements Runnable {
	
	// ミニゲームアクティビティへの橋渡し用
	final MiniGameActivity	activity;

	RewardDialogRunnable(MiniGameActivity activity){
		this.activity = activity;
	}

	/**
	 * The message reads MiniGameFirstRewardFlg before OK sets it, so it names the same item that
	 * the listener then grants.
	 */
	@Override
	public final void run() {
	
		// 報酬フラグを取得する
		if (!activity.pref.getBoolean("MiniGameFirstRewardFlg",false))
			activity.title = activity.getString(R.string.minigame_reward_glasses);
		else
			activity.title = activity.getString(R.string.minigame_reward_tousou);
	
		activity.alertDialog = new AlertDialog.Builder(activity.context)
			.setPositiveButton("OK", new RewardDialogOkListener(this))
			.setMessage(activity.title)
			.setTitle(activity.getString(R.string.minigame_reward_dialog_title))
			.show();
	}
}
