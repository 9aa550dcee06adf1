package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.media.MediaPlayer;

/**
 * Runnable which starts music playing
 */
final class MusicStartRunnable implements Runnable {
    final MainView view;

    /**
     * Constructor
     */
    MusicStartRunnable(MainView view){
        this.view = view;
    }

    /**
     * pauseMusic runs first because assigning view.mediaPlayer drops the field's only reference to
     * the previous player.
     */
    @Override
    public final void run() {
        // First, pause any currently-playing music
        view.pauseMusic();
        // Now, create the new MediaPlayer and start it
        view.mediaPlayer = MediaPlayer.create(view.getContext(), view.currentMusic);
        new LoopingPreparedListener(this).onPrepared(view.mediaPlayer);
    }
}
