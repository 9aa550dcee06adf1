/*
 * Animates the Poker draw over the five player cards in order. A face-down card is replaced and
 * the next step follows after 300 ms, while a face-up card is skipped at once. After step 5 the
 * cards blink down and back up, then are sorted, evaluated and handed to holdHandler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

/** カード演出の進行 */
final class PokerDealHandler extends Handler {
    
    final Poker poker;
    PokerDealHandler(Poker poker) {
        this.poker = poker;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Step 5 turns all cards down; step 6 sorts, evaluates and reveals them.
        if (poker.step >= 5) {
        
            // カード演出の完了

            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[1], Poker.soundVolumes[1],
                        Poker.soundVolumes[1], 1, 0, 1.0f);
            }
            if (poker.vibrationOn) {
                poker.vibrator.vibrate(100L);
            }
           
            // 2回点滅させる
            
            if (poker.step == 5) {
                for (int i = 0; i < 5; i++) {
                    poker.playerCards[i].setFaceUp(false);
                }
                poker.step++;
                sendEmptyMessageDelayed(0, 300L);
            } else {
                Poker.sortPlayerCards(poker);
                Poker.evaluatePlayerHand(poker);
                for (int i = 0; i < 5; i++) {
                    poker.playerCards[i].setFaceUp(true);
                }
                // Both counters reset before the holdHandler message so the following pass
                // starts from zero.
                poker.step = 0;
                poker.secondStep = 0;
                poker.holdHandler.sendEmptyMessageDelayed(0, 300L);
            }
            
        } else {
        
            // カード演出の途中
            
            if (!poker.playerCards[poker.step].isFaceUp()) {
                Poker.replacePlayerCard(poker, poker.step);
                poker.step++;
                sendEmptyMessageDelayed(0, 300L);
            } else {
                poker.step++;
                sendEmptyMessage(0);
            }
            
        }
    }
    
}
