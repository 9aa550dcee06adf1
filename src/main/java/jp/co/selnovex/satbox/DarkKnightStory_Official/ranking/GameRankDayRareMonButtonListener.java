/*
 * Button handler on GameRankDay that starts GameRankRareMon and finishes the day ranking, so
 * GameRankRareMon replaces it and back does not reopen this instance.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

final class GameRankDayRareMonButtonListener implements View.OnClickListener {
    final GameRankDay owner;

    GameRankDayRareMonButtonListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner, GameRankRareMon.class);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}
