/*
 * Lowers the Game07 bet by one per click and returns that coin to the held coins. It then updates
 * both labels and re-enables raising, or disables lowering and betting, as the limits are reached.
 * It acts only while settled is false and holds that flag for the duration.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** ベット (-1 ボタン) をクリック */
final class Game07BetDownClickListener implements View.OnClickListener {

    final Game07 game;
    Game07BetDownClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!game.settled) {
            game.settled = true;
            game.soundPool.play(game.soundIds[5], Game07.volumes[5],
                    Game07.volumes[5], 1, 0, 1.0f);
            game.coins += 1;
            game.coinText.setText(String.valueOf(game.coins));
            game.bet -= 1;
            game.betText.setText(String.valueOf(game.bet));
            // Raising becomes possible again only with coins left and a bet under 100.
            if (game.coins > 0 && game.bet < 100) {
                game.upButton.setBackgroundResource(R.drawable.ca_up);
                game.up10Button.setBackgroundResource(R.drawable.up10);
                game.upButton.setEnabled(true);
                game.up10Button.setEnabled(true);
            }
            // At a bet of zero the lower and bet buttons are disabled, and disabled views deliver
            // no clicks, so this handler is not reached again until the bet rises.
            if (game.bet <= 0) {
                game.downButton.setBackgroundResource(R.drawable.down_a);
                game.betButton.setBackgroundResource(R.drawable.bet_a);
                game.downButton.setEnabled(false);
                game.betButton.setEnabled(false);
            }
            game.settled = false;
        }
    }
}
