package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class GameRankDayRestartListener implements DialogInterface.OnClickListener {
    final GameRankDay owner;

    GameRankDayRestartListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Restarts the day ranking as a new instance, and
        // finish() keeps the old one off the back stack.
        Intent intent = new Intent(this.owner.getApplicationContext(), GameRankDay.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}
