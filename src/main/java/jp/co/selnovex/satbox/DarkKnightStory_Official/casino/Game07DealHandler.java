/*
 * Drives the Game07 exchange animation in phase 3 as a chain of self-posted messages, using
 * clickCount as the step counter. Steps 0 to 4 walk the bottom cards: face-down ones are exchanged
 * with a 300 ms pause, and face-up ones are skipped at once. Step 5 turns all five face down. Step
 * 6 sorts and reveals them, then hands off to the opponent handler in phase 4.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

/** 最初の配り */
final class Game07DealHandler extends Handler {

    final Game07 game;
    
    Game07DealHandler(Game07 game) {
        this.game = game;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        switch (game.phase) {
        
        case 3:
        
            if (game.clickCount < 5) {
                // Face-up cards are kept, so the next step follows with no delay and only
                // exchanged cards take time.
                if (game.bottomCards[game.clickCount].isFaceUp()) {
                    game.clickCount++;
                    sendEmptyMessage(0);
                } else {
                    Game07.exchangeBottomCard(game, game.clickCount);
                    game.clickCount++;
                    sendEmptyMessageDelayed(0, 300L);
                }
            } else {
                game.soundPool.play(game.soundIds[1], Game07.volumes[1],
                        Game07.volumes[1], 1, 0, 1.0f);
                if (game.vibrateEnabled) {
                    game.vibrator.vibrate(100L);
                }
                if (game.clickCount == 5) {
                    // 1回目の点滅 (全カードを伏せる)
                    for (int i = 0; i < 5; i++) {
                        game.bottomCards[i].setFaceUp(false);
                    }
                    game.clickCount++;
                    sendEmptyMessageDelayed(0, 300L);
                } else {
                    // 2回目の点滅 (全カードを表にする)
                    Game07.sortBottomCards(game);
                    for (int i = 0; i < 5; i++) {
                        game.bottomCards[i].setFaceUp(true);
                    }
                    // clickCount and topPos are zeroed because the phase 4 step that follows
                    // counts from zero in them.
                    game.clickCount = 0;
                    game.topPos = 0;
                    game.opponentHandler.sendEmptyMessageDelayed(0, 300L);
                    game.phase = 4;
                }
            }
            
            break;
        
        }
        
    }
    
}
