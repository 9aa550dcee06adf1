/*
 * Plays the opening Poker deal as self-posted messages every 150 ms, dealing to the player on even
 * dealPos and the dealer on odd, until dealPos reaches 10. Then, with step as a counter, it shows
 * the player cards and turns them down. Finally it sorts, evaluates and reveals them with HOLD
 * labels, enables the draw button and clears busy so input resumes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** シャッフル演出 再生用 */
final class PokerShuffleHandler extends Handler {

    final Poker poker;
    
    PokerShuffleHandler(Poker poker) {
        this.poker = poker;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        // Ten deals give five cards to each side. This method does not advance dealPos, so the
        // deal methods must move it for the chain to end.
        if (poker.dealPos >= 10) {
        
            // シャッフルの完了
            
            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[1], Poker.soundVolumes[1],
                        Poker.soundVolumes[1], 1, 0, 1.0f);
            }
            if (poker.vibrationOn) {
                poker.vibrator.vibrate(100L);
            }
            
            // 2回点滅させる
            
            if (poker.step == 0) {
                for (int i = 0; i < 5; i++) {
                    poker.playerCards[i].setFaceUp(true);
                }
                poker.step++;
                sendEmptyMessageDelayed(0, 300L);
            } else if (poker.step == 1) {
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
                    poker.holdLabels[i].setText("HOLD");
                }
                poker.drawButton.setBackgroundResource(R.drawable.drawcard_bt_xml);
                poker.drawButton.setEnabled(true);
                // Clearing busy lets card, bet and draw clicks through again.
                poker.busy = false;
            }
            
        } else {
        
            // シャッフル演出の途中
            
            if (poker.dealPos % 2 == 0) {
                Poker.dealPlayerCard(poker);
            } else {
                Poker.dealDealerCard(poker);
            }
            sendEmptyMessageDelayed(0, 150L);
            
        }
        
    }
    
}
