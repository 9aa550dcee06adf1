/*
 * Dialog button listener that turns a remaining cooldown in milliseconds into hours, minutes and
 * seconds. It then clears the world's initialized flag, hides the progress indicator and shows the
 * wait as a toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.widget.Toast;

final class BattleCooldownDialog implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    private final long date;

    BattleCooldownDialog(GameBattleWorld battle, long date) {
        world = battle;
        this.date = date;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Example: 5025000 ms gives 1 hour and a remainder of 1425000, which is 23 minutes, with
        // 45000 ms left giving 45 seconds.
        int hours = (int) (date / (long) 3600000);
        long rest = date % (long) 3600000;
        int minutes = (int) (rest / (long) 60000);
        int seconds = (int) ((rest % (long) 60000) / (long) 1000);
        world.initialized = false;
        world.hideProgress();
        Toast.makeText(world, "対戦可能時間まであと:" + hours + "時間" + minutes + "分" + seconds + "秒", Toast.LENGTH_SHORT).show();
    }
}
