/*
 * Prepared callback for the title BGM player that sets it to loop, rewinds it to the start and
 * starts playback.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.media.MediaPlayer;

/**
 * BGMループ再生用リスナ.
 *
 */
final class MusicLoopListener implements MediaPlayer.OnPreparedListener {
    /** オーナーView. */
    final TitleSurfaceView view;

    /**
     * コンストラクタ.
     *
     * @param viewArg オーナーView
     */
    MusicLoopListener(final TitleSurfaceView viewArg) {
        this.view = viewArg;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Looping is set before start, so the track repeats from its very first play.
        mp.setLooping(true);
        mp.seekTo(0);
        mp.start();
    }
}
