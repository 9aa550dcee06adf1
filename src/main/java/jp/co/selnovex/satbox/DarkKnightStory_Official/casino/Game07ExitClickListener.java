/*
 * Leaves Game07 for the casino title screen on a click: plays a sound, starts CasinoTitle and
 * finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.view.View;

/** EXITボタンをクリック */
final class Game07ExitClickListener implements View.OnClickListener {

    final Game07 game;
    Game07ExitClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!game.settled) {
            // settled is left set, so the other Game07 handlers that check it ignore clicks while
            // the activity finishes.
            game.settled = true;
            game.soundPool.play(game.soundIds[0], Game07.volumes[0],
                    Game07.volumes[0], 1, 0, 1.0f);
            Intent intent = new Intent(game, CasinoTitle.class);
            game.startActivity(intent);
            game.finish();
        }
    }
    
}
