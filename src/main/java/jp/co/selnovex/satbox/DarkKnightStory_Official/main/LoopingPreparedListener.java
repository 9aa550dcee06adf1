/*
 * Sets a MediaPlayer to loop and plays it from the beginning; MusicStartRunnable calls onPrepared
 * directly on the player it has just created.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicStartRunnable owner;

    /**
     * Constructor
     */
    LoopingPreparedListener(MusicStartRunnable owner){
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // Rewinds first, so the track starts from zero.
        mp.seekTo(0);
        mp.start();
    }
}
