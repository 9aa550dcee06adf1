/*
 * Stops the view's current music, loads the view's currentTrack into a new MediaPlayer held by the
 * view, and attaches a listener that starts looping playback.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.media.MediaPlayer;

// =============================================
// BGM再生用のRunnable
// =============================================
final class BgmStartRunnable implements Runnable {
    final Tutorial_MainView view;
    BgmStartRunnable(Tutorial_MainView view) { this.view = view; }
    @Override
    public final void run() {
        this.view.pauseMusic();
        // pauseMusic runs before this assignment, while bgmPlayer still refers to the earlier
        // player.
        this.view.bgmPlayer = MediaPlayer.create(this.view.getContext(), this.view.currentTrack);
        this.view.bgmPlayer.setOnPreparedListener(new LoopingPreparedListener(this));
    }
}
