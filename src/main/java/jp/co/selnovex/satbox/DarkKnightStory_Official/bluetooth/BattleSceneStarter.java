/*
 * Starts the battle scene's background music: run() creates a player for the raw cyclops track,
 * stores it in the view's bgmPlayer field and attaches a LoopingPlayerListener to it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.media.MediaPlayer;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * 対戦シーンのBGM再生開始用タスク
 */
final class BattleSceneStarter implements Runnable {

	/**
	 * このタスクが使用されている対戦シーン画面描画用ビュー
	 */
	final BluetoothBattleSceneView view;

	/**
	 *  コンストラクタ
	 * @param parameView このタスクが使用されている対戦シーン画面描画用ビュー
	 */
	BattleSceneStarter(final BluetoothBattleSceneView parameView) {
		
		view = parameView;
		
	}

	@Override
	public final void run() {
		
		//BGMを再生する
		view.bgmPlayer = MediaPlayer.create(view.getContext(), R.raw.cyclops);
		view.bgmPlayer.setOnPreparedListener(new LoopingPlayerListener(this));
		
	}

}
