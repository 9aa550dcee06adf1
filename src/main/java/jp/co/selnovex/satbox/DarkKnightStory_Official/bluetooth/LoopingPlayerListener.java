/*
 * Once a MediaPlayer reports it is prepared, sets it to loop, rewinds it to the start and begins
 * playback; BattleSceneStarter attaches this listener to the battle music player.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.media.MediaPlayer;

final class LoopingPlayerListener implements MediaPlayer.OnPreparedListener {

	final BattleSceneStarter loader;
	
	LoopingPlayerListener(final BattleSceneStarter parametLoader) {
		
		loader = parametLoader;
		
	}

	@Override
	public final void onPrepared(final MediaPlayer parametPlayer) {
		
		//ループを設定
		parametPlayer.setLooping(true);
		
		//再生位置を先頭に
		parametPlayer.seekTo(0);
		
		//再生開始
		parametPlayer.start();
		
	}

}
