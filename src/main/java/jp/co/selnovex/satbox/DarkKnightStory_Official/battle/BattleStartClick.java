/*
 * Start-button listener that gates entry in a fixed order. It shows a first-play warning, then
 * checks the name, then runs first-time registration, and only after all three opens
 * StrategySetting.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Intent;
import android.view.View;

final class BattleStartClick implements View.OnClickListener {
    final GameBattleWorld world;

    BattleStartClick(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onClick(View view) {
        if (world.firstPlay) {
            GameBattleWorld.showNewCharWarning(world);
            return;
        }

        // Names containing a half-width space, a full-width space or a newline are rejected before
        // any server entry.
        if (world.charName.indexOf(" ") != -1 || world.charName.indexOf("　") != -1 || world.charName.indexOf("\n") != -1) {
            world.showNameWarning();
            return;
        }

        if (world.rankFirstFlg) {
            world.registerEntry();
            return;
        }

        // Set before launching StrategySetting; finish() then drops this screen.
        BattleState.startStrategy = true;
        Intent intent = new Intent(world, StrategySetting.class);
        world.startActivity(intent);
        world.finish();
    }
}
