package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

/** 決定ボタン (DRAW) をクリック */
final class Game07DrawClickListener implements View.OnClickListener {

    final Game07 game;
    Game07DrawClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        // settled blocks re-entry while resetRound runs. It is cleared afterwards so later clicks
        // still work.
        if (!game.settled) {
            game.settled = true;
            game.soundPool.play(game.soundIds[0], Game07.volumes[0],
                    Game07.volumes[0], 1, 0, 1.0f);
            game.resetRound();
            game.settled = false;
        }
    }
    
}
