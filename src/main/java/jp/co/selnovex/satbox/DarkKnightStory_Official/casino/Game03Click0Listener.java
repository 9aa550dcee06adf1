/*
 * Routes a click on button 0 to Game03.addBet10 with index 0, using the game instance the listener
 * was built with.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

/** ボタン (ID:0) クリック時 */
final class Game03Click0Listener implements View.OnClickListener {
    
    final Game03 game;
    Game03Click0Listener(Game03 game) {
        this.game = game;
    }
        
    @Override
    public synchronized void onClick(View v) {
        Game03.addBet10(game, 0);
    }
    
}
