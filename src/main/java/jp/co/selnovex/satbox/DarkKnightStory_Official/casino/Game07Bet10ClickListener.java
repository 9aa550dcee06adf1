/*
 * Raises the Game07 bet by up to ten coins per click. The bet never goes above 100, and no more
 * coins are taken than are held. It then refreshes the coin and bet labels and the enabled state
 * of the four bet buttons. The shared settled flag is set for the duration as a re-entry guard and
 * cleared at the end.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** ベット (+10 ボタン) をクリック */
final class Game07Bet10ClickListener implements View.OnClickListener {
    
    final Game07 game;
    Game07Bet10ClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!game.settled) {
            game.settled = true;
            game.soundPool.play(game.soundIds[5], Game07.volumes[5],
                    Game07.volumes[5], 1, 0, 1.0f);
            // With fewer than ten coins left, all remaining coins move, but only up to the cap.
            // For example, bet 95 and coins 7 moves 5, leaving bet 100 and coins 2.
            if (game.coins - 10 < 0) {
                if (game.bet + game.coins > 100) {
                    game.coins -= 100 - game.bet;
                    game.bet = 100;
                } else {
                    game.bet += game.coins;
                    game.coins = 0;
                }
            } else {
                // With ten or more coins, ten are added unless that would pass 100. For example,
                // bet 95 and coins 50 moves only 5.
                if (game.bet + 10 > 100) {
                    game.coins -= 100 - game.bet;
                    game.bet = 100;
                } else {
                    game.coins -= 10;
                    game.bet += 10;
                }
            }
            game.coinText.setText(String.valueOf(game.coins));
            game.betText.setText(String.valueOf(game.bet));
            // Raising is switched off once coins reach zero or the bet reaches 100.
            if (game.coins <= 0 || game.bet >= 100) {
                game.upButton.setBackgroundResource(R.drawable.ca_up_a);
                game.up10Button.setBackgroundResource(R.drawable.up10_a);
                game.upButton.setEnabled(false);
                game.up10Button.setEnabled(false);
            }
            if (game.bet > 0) {
                game.downButton.setBackgroundResource(R.drawable.down);
                game.betButton.setBackgroundResource(R.drawable.bet);
                game.downButton.setEnabled(true);
                game.betButton.setEnabled(true);
            }
            game.settled = false;
        }
    }
}
