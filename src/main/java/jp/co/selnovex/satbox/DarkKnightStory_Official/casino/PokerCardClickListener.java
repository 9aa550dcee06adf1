/*
 * Toggles the hold state of a clicked Poker card, with sound and vibration when enabled. The click
 * is ignored once roundOver is set or while busy is set.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

/** カードをクリック */
final class PokerCardClickListener implements View.OnClickListener {
    
    final Poker poker;
    PokerCardClickListener(Poker poker) {
        this.poker = poker;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!poker.roundOver && !poker.busy) {
            poker.busy = true;
            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[1], Poker.soundVolumes[1],
                        Poker.soundVolumes[1], 1, 0, 1.0f);
            }
            if (poker.vibrationOn) {
                poker.vibrator.vibrate(100L);
            }
            // The view is cast to RectImageButton, so this listener only works on card buttons.
            RectImageButton card = (RectImageButton)v;
            Poker.toggleHold(poker, card);
            poker.busy = false;
        }
    }
    
}
