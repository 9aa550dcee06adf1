/*
 * Button handler on GameRankDay that opens GameRankBattleWin and finishes the day ranking, so back
 * from the new screen does not return to this instance.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class GameRankDayBattleWinButtonListener implements View.OnClickListener {
    final GameRankDay owner;

    GameRankDayBattleWinButtonListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner, GameRankBattleWin.class);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}
