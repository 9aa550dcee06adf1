/*
 * Moves ten coins from money to the Poker bet on a click, refreshes both labels, and updates the
 * raise, lower and bet buttons. The busy flag guards against re-entry, and sound plays only when
 * soundOn.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** ベット (+10 ボタン) をクリック */
final class PokerBet10ClickListener implements View.OnClickListener {
    
    final Poker poker;
    PokerBet10ClickListener(Poker poker) {
        this.poker = poker;
    }
    
    @Override
    public synchronized void onClick(View v) {
        // Needs at least ten coins and a bet of at most 990, so the bet never exceeds 1000. For
        // example, with a bet of 995 the click does nothing.
        if (!poker.busy && poker.money >= 10 && poker.bet <= 990) {
            poker.busy = true;
            if (poker.soundOn) {
                poker.soundPool.play(poker.seIds[5], Poker.soundVolumes[5],
                        Poker.soundVolumes[5], 1, 0, 1.0f);
            }
            poker.money -= 10;
            poker.coinText.setText(String.valueOf(poker.money));
            poker.bet += 10;
            poker.betText.setText(String.valueOf(poker.bet));
            // Raising is disabled when money runs out or the bet reaches 1000. With money 5 the
            // buttons stay enabled, but this click is refused by the check above.
            if (poker.money <= 0 || poker.bet >= 1000) {
                poker.upButton.setBackgroundResource(R.drawable.up_a);
                poker.up10Button.setBackgroundResource(R.drawable.up10_a);
                poker.upButton.setEnabled(false);
                poker.up10Button.setEnabled(false);
            }
            if (poker.bet > 0) {
                poker.downButton.setBackgroundResource(R.drawable.down_bt_xml);
                poker.betButton.setBackgroundResource(R.drawable.bet_bt_xml);
                poker.downButton.setEnabled(true);
                poker.betButton.setEnabled(true);
            }
            poker.busy = false;
        }
    }
    
}
