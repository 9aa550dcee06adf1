/*
 * Button handler on GameRankDay that returns to TitleActivity and finishes the ranking screen, so
 * back from the title does not land on this instance. The intent carries no flags.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class GameRankDayTitleButtonListener implements View.OnClickListener {
    final GameRankDay owner;

    GameRankDayTitleButtonListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner, TitleActivity.class);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}
