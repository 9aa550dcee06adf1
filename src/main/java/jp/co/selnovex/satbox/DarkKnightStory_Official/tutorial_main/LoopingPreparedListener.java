/*
 * Starts a prepared MediaPlayer from its beginning with looping switched on, so the track repeats
 * until stopped elsewhere.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.media.MediaPlayer;

// =============================================
// BGMループ設定用リスナー
// =============================================
final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final BgmStartRunnable task;
    LoopingPreparedListener(BgmStartRunnable task) { this.task = task; }
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // Rewinds to zero before starting so playback begins at the top.
        mp.seekTo(0);
        mp.start();
    }
}
