/*
 * Returns from Poker to the casino title screen: plays a sound if enabled, starts CasinoTitle and
 * finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.view.View;

/** EXIT ボタンをクリック */
final class PokerExitClickListener implements View.OnClickListener {
    
    final Poker poker;
    PokerExitClickListener(Poker poker) {
        this.poker = poker;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!poker.busy) {
            // busy is never cleared here, so handlers that check it ignore clicks while the
            // activity closes.
            poker.busy = true;
            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[0], Poker.soundVolumes[0],
                        Poker.soundVolumes[0], 1, 0, 1.0f);
            }
            Intent intent = new Intent(poker, CasinoTitle.class);
            poker.startActivity(intent);
            poker.finish();
        }
    }
    
}
