/*
 * Once a MediaPlayer finishes preparing, sets it to loop, rewinds it to the start and begins
 * playback, so the track repeats until stopped.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.media.MediaPlayer;

final class LoopingMusicListener implements MediaPlayer.OnPreparedListener {
	final ThroneView view;

	LoopingMusicListener(ThroneView throneview) {
		view = throneview;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaplayer) {
		mediaplayer.setLooping(true);
		mediaplayer.seekTo(0);
		mediaplayer.start();
	}
}
