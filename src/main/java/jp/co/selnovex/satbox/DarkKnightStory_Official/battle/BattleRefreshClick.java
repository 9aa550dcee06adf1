/*
 * Button listener that requests the rank list again and shows the progress indicator while it
 * loads.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.view.View;

final class BattleRefreshClick implements View.OnClickListener {
    final GameBattleWorld world;

    BattleRefreshClick(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onClick(View view) {
        world.fetchRankList();
        world.showProgress();
    }
}
