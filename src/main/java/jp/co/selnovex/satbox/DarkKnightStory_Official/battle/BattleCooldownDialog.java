package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.widget.Toast;

final class BattleCooldownDialog implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    private final long date;

    BattleCooldownDialog(GameBattleWorld battle, long date2) {
        world = battle;
        date = date2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // date is split as a duration in milliseconds. For example, 3,754,000 shows 1 hour 2 min
        // 34 s.
        int j = (int) (date / (long) 3600000);
        long j2 = date % (long) 3600000;
        int i2 = (int) (j2 / (long) 60000);
        int i3 = (int) ((j2 % (long) 60000) / (long) 1000);
        // The world is marked uninitialized before the wait message is shown.
        world.initialized = false;
        world.hideProgress();
        Toast.makeText(world, "対戦可能時間まであと:" + j + "時間" + i2 + "分" + i3 + "秒", Toast.LENGTH_SHORT).show();
    }
}
