/*
 * Dialog button handler bound to a GameRankJewel instance. The intent uses the application context
 * plus FLAG_ACTIVITY_NEW_TASK and is launched from the owner before the owner's finish(), so only
 * the new screen stays in the stack.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class GameRankJewelRestartListener implements DialogInterface.OnClickListener {
    final GameRankJewel owner;

    GameRankJewelRestartListener(GameRankJewel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reopens GameRankJewel as a fresh instance and finishes this one.
        Intent intent = new Intent(this.owner.getApplicationContext(), GameRankJewel.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}
