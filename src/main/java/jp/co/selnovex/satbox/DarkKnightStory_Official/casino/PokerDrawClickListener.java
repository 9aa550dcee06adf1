/*
 * On a click, plays a sound when soundOn and calls resetRound under the busy guard. busy is
 * cleared afterwards so later clicks are accepted.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

/** 配るボタンをクリック */
final class PokerDrawClickListener implements View.OnClickListener {
    
    final Poker poker;
    PokerDrawClickListener(Poker poker) {
        this.poker = poker;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!poker.busy) {
            poker.busy = true;
            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[0], Poker.soundVolumes[0],
                        Poker.soundVolumes[0], 1, 0, 1.0f);
            }
            poker.resetRound();
            poker.busy = false;
        }
    }
    
}
