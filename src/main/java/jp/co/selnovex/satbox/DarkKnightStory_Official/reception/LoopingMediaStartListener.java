/*
 * Starts a prepared MediaPlayer from position 0 with looping on, so the track repeats until
 * stopped; the stored view is not read here.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.media.MediaPlayer;

/**
 * ループ再生用OnPreparedListener
 */
final class LoopingMediaStartListener implements MediaPlayer.OnPreparedListener {
    final ReceptionView view;

    LoopingMediaStartListener(ReceptionView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.seekTo(0);
        mp.start();
    }
}
