/*
 * Dialog button handler bound to a GameRankDay instance. It builds the intent from the application
 * context with FLAG_ACTIVITY_NEW_TASK but starts it from the owner, so the new screen opens while
 * the owner is finished.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class GameRankDayRetryListener implements DialogInterface.OnClickListener {
    final GameRankDay owner;

    GameRankDayRetryListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Retry reopens GameRankDay as a new instance and finishes this one.
        Intent intent = new Intent(this.owner.getApplicationContext(), GameRankDay.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}
