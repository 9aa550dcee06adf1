/*
 * Dialog button handler tied to a RankDayNameConfirmListener. That listener's activity field
 * supplies both the application context for the intent and the instance the new screen is started
 * from and which is then finished.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Relaunches GameRankDay and finishes the current instance, so the fresh screen replaces it.
 */
final class DayRankRestartListener implements DialogInterface.OnClickListener {
    /**
     * Only the activity field of this listener is read.
     */
    final RankDayNameConfirmListener outer;

    DayRankRestartListener(RankDayNameConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.outer.activity.getApplicationContext(), GameRankDay.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.outer.activity.startActivity(intent);
        this.outer.activity.finish();
    }
}
