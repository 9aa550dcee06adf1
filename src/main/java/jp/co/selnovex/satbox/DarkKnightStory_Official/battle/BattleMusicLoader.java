/*
 * Runnable that creates the battle music MediaPlayer from a raw resource and stores it on the
 * view. It then attaches a listener that starts looped playback once the player is prepared.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.media.MediaPlayer;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BattleMusicLoader implements Runnable {
    final BattleSceneView view;

    BattleMusicLoader(BattleSceneView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.player = MediaPlayer.create(view.getContext(), R.raw.cyclops);
        view.player.setOnPreparedListener(new BattleMusicPreparedListener(this));
    }
}
