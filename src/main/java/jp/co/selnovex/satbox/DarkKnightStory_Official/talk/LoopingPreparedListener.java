/*
 * Callback for when a MediaPlayer finishes preparing: it sets the player to loop, rewinds it to
 * position 0 and starts playback, so the track repeats until it is stopped.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final TalkView view;

    LoopingPreparedListener(TalkView talkView) {
        view = talkView;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.setLooping(true);
        player.seekTo(0);
        player.start();
    }
}
