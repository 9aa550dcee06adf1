/*
 * Handles a click on one of the player's Game07 cards, acting by phase. In phase 3 it toggles the
 * card's hold state with sound and optional vibration. In phase 5 it plays the card against the
 * dealer. Clicks are ignored while inputLocked or settled is set, and other phases only pass
 * through the settled guard.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.util.Log;
import android.view.View;

/** プレイヤーのカードをクリック */
final class Game07CardClickListener implements View.OnClickListener {    

    final Game07 game;
    Game07CardClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!game.inputLocked && !game.settled) {
        
            game.settled = true;
        
            switch (game.phase) {
            
            case 3:
                
                game.soundPool.play(game.soundIds[1], Game07.volumes[1],
                        Game07.volumes[1], 1, 0, 1.0f);
                if (game.vibrateEnabled) {
                    game.vibrator.vibrate(100L);
                }
                RectImageButton card = (RectImageButton)v;
                Game07.toggleHold(game, card);
                break;
                
            case 5:
            
                RectImageButton card_hold = (RectImageButton)v;
                // Only an unlocked card can be played. Its value goes into holdCount for the
                // dealer handler to compare.
                if (!card_hold.isLocked()) {
                	//選択したカードの値を変数に格納(ハンドラで比較する)
                	game.holdCount = card_hold.getValue();
                	Log.d("player_select", (game.holdCount + ""));	//デバッグメッセージ
                	game.showBottomPush(card_hold);
                	game.insertBottomCard(card_hold);
                    // Phase is set to 6 after this send, but the message runs 300 ms later and so
                    // sees phase 6, where the dealer card is picked and judged.
                    game.opponentHandler.sendEmptyMessageDelayed(0, 300L);
                    game.phase = 6;
                }
                
                break;
                
            }
            
            game.settled = false;
            
        }
    }
    
}
