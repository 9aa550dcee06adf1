/*
 * Once a MediaPlayer finishes preparing, this listener turns on looping, rewinds to position 0 and
 * starts playback. Only the passed player is used, not the held view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.media.MediaPlayer;

/** MediaPlayer の prepare 完了コールバック。
 *  ループ再生を有効にし、先頭から再生を開始する。 */
final class ThroneMusicPreparedListener implements MediaPlayer.OnPreparedListener {

	/** Parent view */
	final Tutorial_ThroneView view;

	ThroneMusicPreparedListener(Tutorial_ThroneView view) {
		this.view = view;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.setLooping(true);
		mp.seekTo(0);
		mp.start();
	}
}
