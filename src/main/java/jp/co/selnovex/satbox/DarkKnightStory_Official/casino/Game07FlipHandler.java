/*
 * Runs the opening Game07 deal as self-posted messages every 150 ms, alternating bottom and top
 * cards by the parity of deckPos until ten are dealt. Then, with clickCount as a step counter, it
 * shows the bottom cards, turns them down, and finally sorts and reveals them with HOLD labels. It
 * also enables the draw button, clears settled and enters phase 3.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** めくり演出の進行 */
final class Game07FlipHandler extends Handler {

    final Game07 game;
    
    Game07FlipHandler(Game07 game) {
        this.game = game;
    }
    
    @Override
    public void handleMessage(Message msg) {

        if (game.deckPos >= 10) {
        
            // めくり演出の完了
            
            game.soundPool.play(game.soundIds[1], Game07.volumes[1],
                    Game07.volumes[1], 1, 0, 1.0f);
            if (game.vibrateEnabled) {
                game.vibrator.vibrate(100L);
            }
            
            // 2回点滅させる
            
            if (game.clickCount == 0) {
                for (int i = 0; i < 5; i++) {
                    game.bottomCards[i].setFaceUp(true);
                }
                game.clickCount++;
                sendEmptyMessageDelayed(0, 300L);
            } else if (game.clickCount == 1) {
                for (int i = 0; i < 5; i++) {
                    game.bottomCards[i].setFaceUp(false);
                }
                game.clickCount++;
                sendEmptyMessageDelayed(0, 300L);
            } else {
                Game07.sortBottomCards(game);
                for (int i = 0; i < 5; i++) {
                    game.bottomCards[i].setFaceUp(true);
                    game.bottomLabels[i].setText("HOLD");
                }
                game.drawButton.setBackgroundResource(R.drawable.drawcard);
                game.drawButton.setEnabled(true);
                // The start handler leaves settled set, so clearing it here is what lets clicks
                // through once the deal is shown.
                game.settled = false;
                game.phase = 3;
            }
            
        } else {
        
            // めくり演出の途中
            
            if (game.deckPos % 2 == 0) {
                Game07.dealBottomCard(game);
            } else {
                Game07.dealTopCard(game);
            }
            sendEmptyMessageDelayed(0, 150L);
            
        }
        
    }
    
}
