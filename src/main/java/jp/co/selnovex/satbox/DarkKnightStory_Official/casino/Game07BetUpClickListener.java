/*
 * Raises the Game07 bet by one per click, mirroring the lower-by-one handler. Coins and bet move
 * by one in opposite directions, both labels are refreshed, and the button states follow the same
 * limits: no coins left, or a bet of 100.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** ベット (+1 ボタン) をクリック */
final class Game07BetUpClickListener implements View.OnClickListener {

    final Game07 game;
    Game07BetUpClickListener(Game07 game) {
        this.game = game;
    }
    
    @Override
    public synchronized void onClick(View v) {
        if (!game.settled) {
            game.settled = true;
            game.soundPool.play(game.soundIds[5], Game07.volumes[5],
                    Game07.volumes[5], 1, 0, 1.0f);
            game.coins -= 1;
            game.coinText.setText(String.valueOf(game.coins));
            game.bet += 1;
            game.betText.setText(String.valueOf(game.bet));
            // Once coins reach 0 or the bet reaches 100, both raise buttons are disabled so
            // further clicks cannot pass the cap. Any positive bet enables lowering and placing
            // it.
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
