/*
 * Dialog button handler that restarts GameRankWorld. It launches a fresh instance from the
 * application context, hence the new-task flag, and finishes the current one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

final class WorldRestartDialogListener implements OnClickListener {

    final GameRankWorld owner;

    WorldRestartDialogListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.getApplicationContext(), GameRankWorld.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
        owner.finish();
	}
}
