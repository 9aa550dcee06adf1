/*
 * Plays out the dealer's turn in Poker as self-posted messages keyed on step and secondStep. Step
 * 0 reveals the dealer cards. Step 1 evaluates them and judges at once if handMade is set.
 * Otherwise, later steps replace each face-down dealer card in order, blink the cards, sort and
 * re-evaluate them, and judge. The deal handler zeroes both counters before posting the first
 * message.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

/** カード入れ替え演出の進行 */
final class PokerHoldHandler extends Handler {
    
    final Poker poker;
    PokerHoldHandler(Poker poker) {
        this.poker = poker;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (poker.step == 0) {
            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[1], Poker.soundVolumes[1],
                        Poker.soundVolumes[1], 1, 0, 1.0f);
            }
            if (poker.vibrationOn) {
                poker.vibrator.vibrate(100L);
            }
            for (int i = 0; i < 5; i++) {
                poker.dealerCards[i].setFaceUp(true);
            }
            poker.step++;
            sendEmptyMessageDelayed(0, 300L);
        } else if (poker.step == 1) {
            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[1], Poker.soundVolumes[1],
                        Poker.soundVolumes[1], 1, 0, 1.0f);
            }
            if (poker.vibrationOn) {
                poker.vibrator.vibrate(100L);
            }
            // The hand is evaluated with true here and with false after the exchange. When
            // handMade is set after this call, the exchange is skipped and judge runs now.
            Poker.evaluateDealerHand(poker, true);
            if (poker.handMade) {
                Poker.judge(poker);
            } else {
                poker.step++;
                sendEmptyMessageDelayed(0, 300L);
            }
        } else {
            // secondStep walks the five dealer cards as step does for the player. At 5 it turns
            // them down; after that it sorts, re-evaluates, reveals and judges.
            if (poker.secondStep >= 5) {
                if (poker.soundOn) {
                    poker.soundPool.play(poker.seIds[1], Poker.soundVolumes[1],
                            Poker.soundVolumes[1], 1, 0, 1.0f);
                }
                if (poker.vibrationOn) {
                    poker.vibrator.vibrate(100L);
                }
                if (poker.secondStep == 5) {
                    for (int i = 0; i < 5; i++) {
                        poker.dealerCards[i].setFaceUp(false);
                    }
                    poker.secondStep++;
                    sendEmptyMessageDelayed(0, 300L);
                } else {
                    poker.sortDealerCards();
                    Poker.evaluateDealerHand(poker, false);
                    for (int i = 0; i < 5; i++) {
                        poker.dealerCards[i].setFaceUp(true);
                    }
                    Poker.judge(poker);
                }
                
            } else {
                // Only face-down dealer cards are replaced, each with a 300 ms pause; face-up ones
                // are skipped with no delay.
                if (!poker.dealerCards[poker.secondStep].isFaceUp()) {
                    Poker.replaceDealerCard(poker, poker.secondStep);
                    poker.secondStep++;
                    sendEmptyMessageDelayed(0, 300L);
                } else {
                    poker.secondStep++;
                    sendEmptyMessage(0);
                }
            }
            
        }
    }
    
}
