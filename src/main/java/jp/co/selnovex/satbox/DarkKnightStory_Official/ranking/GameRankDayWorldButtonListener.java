/*
 * Button handler on GameRankDay that opens GameRankWorld and finishes the day ranking, so
 * GameRankWorld replaces it and back does not return to this instance.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class GameRankDayWorldButtonListener implements View.OnClickListener {
    final GameRankDay owner;

    GameRankDayWorldButtonListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner, GameRankWorld.class);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}
