/*
 * Starts a Game07 deal on a click and moves to phase 2. settled is set and left set here; the flip
 * handler clears it once the opening deal finishes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

/** スタートボタンをクリック */
final class Game07StartClickListener implements View.OnClickListener {
    
    final Game07 game;
    Game07StartClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!game.settled) {
            game.settled = true;
            game.soundPool.play(game.soundIds[0], Game07.volumes[0],
                    Game07.volumes[0], 1, 0, 1.0f);
            Game07.startDeal(game);
            game.phase = 2;
        }
    }
    
}
