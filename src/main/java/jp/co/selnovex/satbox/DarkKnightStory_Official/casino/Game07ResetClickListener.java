/*
 * On a click, plays a sound and calls Game07.drawCards. The shared settled flag is set during the
 * call and cleared after it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

/** すべてクリアボタンをクリック */
final class Game07ResetClickListener implements View.OnClickListener {

    final Game07 game;
    Game07ResetClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!game.settled) {
            game.settled = true;
            game.soundPool.play(game.soundIds[6], Game07.volumes[6],
                    Game07.volumes[6], 1, 0, 1.0f);
            Game07.drawCards(game);
            game.settled = false;
        }
    }
    
}
