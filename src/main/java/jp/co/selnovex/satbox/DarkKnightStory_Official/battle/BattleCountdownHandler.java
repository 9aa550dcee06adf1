/*
 * Runs a one-second countdown through a Handler. Each message takes one second off the world's
 * elapsedTime, shows the minutes and seconds left, and reposts itself until the world is marked
 * finished.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BattleCountdownHandler extends Handler {
    final GameBattleWorld world;

    BattleCountdownHandler(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The time shown is based on the value after this tick's one-second cut, wrapped to under
        // an hour. For example, elapsedTime 125000 gives diff 124000, which shows as 2 minutes 4
        // seconds.
        long diff = (world.elapsedTime - 1000L) % 3600000L;
        int minutes = (int)(diff / 60000L);
        int seconds = (int)(diff % 60000L / 1000L);

        world.elapsedTime = world.elapsedTime - 1000L;
        world.myBattleLimitNum.setText("\u5bfe\u6226\u53ef\u80fd\u307e\u3067" + minutes + "\u5206" + seconds + "\u79d2");
        if (world.elapsedTime <= 0L) {
            world.myBattleLimitNum.setText(world.getString(R.string.battle_time_ok));
            GameBattleWorld.markFinished(world);
        }
        // The loop keeps going only because each message reposts the next one (what 0) while
        // finished is false.
        if (!world.finished) {
            world.handler.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
