/*
 * When the battle music player reports it is prepared, this listener sets it to loop, rewinds it
 * to the start and begins playback.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.media.MediaPlayer;

final class BattleMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final BattleMusicLoader loader;

    BattleMusicPreparedListener(BattleMusicLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.setLooping(true);
        player.seekTo(0);
        player.start();
    }
}
