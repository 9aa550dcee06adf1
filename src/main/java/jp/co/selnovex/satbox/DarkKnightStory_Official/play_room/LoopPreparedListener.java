package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.media.MediaPlayer;

/**
 * BGMをループ再生するリスナ
 */
final class LoopPreparedListener implements MediaPlayer.OnPreparedListener{
	/** 所持画像PlayRoomView */
	final PlayRoomView view;

	/**
	 * Constructor
	 */
	LoopPreparedListener(PlayRoomView view) {
		this.view = view;
	}
	
	/**
	 * プレイヤーが準備完了
	 * 
	 * @param mp プレイヤー
	 * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
	 */
	@Override
	public final void onPrepared(MediaPlayer mp) {
		// Looping is enabled before playback starts, and seekTo(0) makes it start from the head of
		// the track.
		mp.setLooping(true);
		mp.seekTo(0);
		mp.start();
	}
} // end class LoopPreparedListener implements MediaPlayer.OnPreparedListener{
